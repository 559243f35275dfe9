// Stand-in for the chat SDK's call session: the extension text the caller sent with the call (a JSON object whose
// "name" is the caller's name).
package com.hyphenate.chat;

public class EMCallSession {

    private final String ext;

    EMCallSession(String ext) {
        this.ext = ext;
    }

    public String getExt() {
        return ext;
    }
}
