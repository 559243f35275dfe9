// Stand-in for the chat SDK's file body (the base of image and voice bodies): a local file and, once the message
// is sent, the remote URL the in-process chat service serves it under (the file's own URL).
package com.hyphenate.chat;

import android.net.Uri;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {

    private final String localUrl;
    private String remoteUrl = "";

    EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    /** Sending "uploads" the file: it is then reachable under its file URL. */
    void upload() {
        remoteUrl = Uri.fromFile(new File(localUrl)).toString();
    }
}
