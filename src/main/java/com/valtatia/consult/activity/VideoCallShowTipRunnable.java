/*
 * Shows the tip text with the no-response message. The other tip runnables change the same view.
 */
package com.valtatia.consult.activity;

import android.view.View;

import com.valtatia.consult.R;

/**
 * 显示提示
 */
class VideoCallShowTipRunnable implements Runnable {

    final VideoCallActivity activity;

    VideoCallShowTipRunnable(VideoCallActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.tipText.setVisibility(View.VISIBLE);
        activity.tipText.setText(R.string.call_reject_no_response);
    }
}
