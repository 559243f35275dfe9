// Stand-in for the older chat SDK's voice recorder under its former package name: the same recorder as
// com.hyphenate.util.VoiceRecorder (stopRecoding answers -1011 for too short a recording, as its caller checks).
package com.easemob.util;

import android.os.Handler;

public class VoiceRecorder extends com.hyphenate.util.VoiceRecorder {

    public VoiceRecorder(Handler handler) {
        super(handler);
    }
}
