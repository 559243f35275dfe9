// Stand-in for the chat SDK's call state listener: told by the stand-in call device each time a call changes
// state, with an error kind.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {

    enum CallState {
        IDLE, RINGING, ACCEPTED, DISCONNECTED, VIDEO_PAUSE, VIDEO_RESUME,
        NETWORK_UNSTABLE, NETWORK_NORMAL, NETWORK_DISCONNECTED
    }

    enum CallError {
        ERROR_NONE, ERROR_NO_DATA
    }

    void onCallStateChanged(CallState state, CallError error);
}
