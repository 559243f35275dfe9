// Stand-in for the chat SDK's call options (a video-call device setting): kept as given; the stand-in call
// device sends no push and has no video resolution to fix.
package com.hyphenate.chat;

public class EMCallOptions {

    private boolean sendPushIfOffline;
    private boolean fixedVideoResolution;

    public void setIsSendPushIfOffline(boolean value) {
        sendPushIfOffline = value;
    }

    public void enableFixedVideoResolution(boolean value) {
        fixedVideoResolution = value;
    }
}
