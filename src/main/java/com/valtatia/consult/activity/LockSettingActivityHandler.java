/*
 * Handles messages for LockSettingActivity by resetting its pattern view; every message has the
 * same effect, because handleMessage never inspects the message.
 */
package com.valtatia.consult.activity;

import android.os.Handler;
import android.os.Message;

class LockSettingActivityHandler extends Handler {
    final LockSettingActivity activity;

    LockSettingActivityHandler(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.patternView.reset();
    }
}
