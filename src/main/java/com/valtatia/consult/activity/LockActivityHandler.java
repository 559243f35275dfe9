/*
 * Resets the owning LockActivity's pattern view on every message it receives; the message's what,
 * arguments and payload are never read.
 */
package com.valtatia.consult.activity;

import android.os.Handler;
import android.os.Message;

class LockActivityHandler extends Handler {
    final LockActivity activity;

    LockActivityHandler(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.patternView.reset();
    }
}
