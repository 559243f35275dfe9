/*
 * Limits a voice recording to the length VoiceButton gives it; on finish it clears the button's
 * timer reference and then finishes the recording.
 */
package com.valtatia.consult.hx.widget;

import android.os.CountDownTimer;

import com.valtatia.consult.R;

class RecordCountdownTimer extends CountDownTimer {
    final VoiceButton voiceButton;

    public RecordCountdownTimer(VoiceButton voiceButton, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.voiceButton = voiceButton;
    }

    @Override
    public void onFinish() {
        this.voiceButton.countdownTimer = null;
        this.voiceButton.finishRecording();
    }

    @Override
    public void onTick(long milliseconds) {
        // With under 10 s left the status shows whole seconds remaining, so 8500 ms shows 8, and
        // isLimitWarning keeps move events from overwriting that text.
        if (milliseconds < 10000L) {
            this.voiceButton.isLimitWarning = true;
            this.voiceButton.statusText.setText(String.format(this.voiceButton.getContext().getString(R.string.seconds_left_can_record), milliseconds / 1000L));
        }

    }
}
