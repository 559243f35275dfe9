/*
 * Shows the remaining time of an Android CountDownTimer in a TextView as mm:ss, and marks the end
 * with 00:00 in a new colour.
 */
package com.valtatia.consult.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountdownTimer extends CountDownTimer {

    private TextView timerText;

    public CountdownTimer(TextView timerText, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.timerText = timerText;
    }

    @Override
    public void onFinish() {
        timerText.setText("00:00");
        timerText.setTextColor(0xFFFF4747);
    }

    @Override
    public void onTick(long millis) {
        timerText.setText(DateFormatter.formatElapsed(millis));
    }
}
