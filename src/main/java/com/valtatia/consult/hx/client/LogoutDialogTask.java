/*
 * Builds and shows the forced-logout dialog when run on the activity's UI thread. The title and
 * button text come from the listener's context, and the message from the caller.
 */
package com.valtatia.consult.hx.client;

import android.app.Activity;

import com.valtatia.consult.R;
import com.valtatia.consult.widget.ConfirmDialog;

class LogoutDialogTask implements Runnable {
    final HXConnectionListener connectionListener;
    final Activity activity;
    final String message;

    LogoutDialogTask(HXConnectionListener connectionListener, Activity activity, String message) {
        this.connectionListener = connectionListener;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitleText(connectionListener.context.getString(R.string.app_name));
        dialog.setMessage(message);
        dialog.setPositiveButton(new LogoutDialogClickListener(this, dialog), connectionListener.context.getString(R.string.logout_relogin));
        // Non-cancelable, so back presses and outside taps do not close it; the relogin button is
        // the only way out.
        dialog.setCancelable(false);
        dialog.show();
    }
}
