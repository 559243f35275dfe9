/*
 * Counts down the wait before another code can be sent. It shows the seconds left on the send
 * button and restores the button at the end.
 */
package com.valtatia.consult.activity;

import android.os.CountDownTimer;

import com.valtatia.consult.R;

/**
 * 倒计时
 */
class ForgetCountDownTimer extends CountDownTimer {

    final ForgetActivity activity;

    public ForgetCountDownTimer(ForgetActivity act, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = act;
    }

    @Override
    public void onFinish() {
        activity.sendCodeButton.setEnabled(true);
        activity.sendCodeButton.setText(activity.getString(R.string.get_code));
        // Clearing the field tells ForgetCodeCallback there is no timer left to cancel.
        activity.countDownTimer = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The seconds left are whole seconds rounded down, so 59500 ms shows 59.
        activity.sendCodeButton.setText(String.format(activity.getString(R.string.code_remaining_seconds), millisUntilFinished / 1000L));
    }
}
