/*
 * Switches the call screen to its connected state. It shows the call buttons and the duration,
 * starts timing from now, and sets the status text and speaker icon.
 */
package com.valtatia.consult.activity;

import android.os.SystemClock;
import android.view.View;

import com.valtatia.consult.R;

/**
 * 通话接通后的操作。打开计时器，改变按钮状态
 */
class VideoCallConnectedRunnable implements Runnable {

    final VideoCallActivity activity;

    VideoCallConnectedRunnable(VideoCallActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.buttonLayout.setVisibility(View.VISIBLE);
        activity.durationChronometer.setVisibility(View.VISIBLE);
        // Setting the base to the current elapsed realtime makes the chronometer count from zero.
        activity.durationChronometer.setBase(SystemClock.elapsedRealtime());
        activity.durationChronometer.start();
        activity.statusText.setText(R.string.call_connected);
        activity.speakerToggle.setImageResource(R.drawable.call_speaker_on);
    }
}
