/*
 * Shows a call error tip, choosing the text from the error this runnable was built with.
 */
package com.valtatia.consult.activity;

import android.view.View;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.valtatia.consult.R;

/**
 * 显示错误提示
 */
class VideoCallErrorTipRunnable implements Runnable {

    final VideoCallActivity activity;

    final EMCallStateChangeListener.CallError error;

    VideoCallErrorTipRunnable(VideoCallActivity act, EMCallStateChangeListener.CallError err) {
        activity = act;
        error = err;
    }

    @Override
    public void run() {
        activity.tipText.setVisibility(View.VISIBLE);
        // ERROR_NO_DATA gets the bad-network text. Every other error gets the server-error text.
        if (error == EMCallStateChangeListener.CallError.ERROR_NO_DATA) {
            activity.tipText.setText(R.string.call_reject_bad_network);
        } else {
            activity.tipText.setText(R.string.call_reject_server_error);
        }
    }
}
