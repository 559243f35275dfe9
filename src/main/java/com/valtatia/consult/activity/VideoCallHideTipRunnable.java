/*
 * Hides the call tip text. INVISIBLE keeps its space in the layout, so nearby views do not shift.
 */
package com.valtatia.consult.activity;

import android.view.View;

/**
 * 隐藏提示信息
 */
class VideoCallHideTipRunnable implements Runnable {

    final VideoCallActivity activity;

    VideoCallHideTipRunnable(VideoCallActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.tipText.setVisibility(View.INVISIBLE);
    }
}
