/*
 * Handles the dialog's only button: it dismisses the dialog, then opens LoginActivity from the
 * activity the dialog was shown on.
 */
package com.valtatia.consult.hx.client;

import android.content.Intent;
import android.view.View;

import com.valtatia.consult.activity.LoginActivity;
import com.valtatia.consult.widget.ConfirmDialog;

class LogoutDialogClickListener implements View.OnClickListener {

    final LogoutDialogTask task;
    final ConfirmDialog dialog;

    LogoutDialogClickListener(LogoutDialogTask task, ConfirmDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(task.activity, LoginActivity.class);
        // Same flag pair as the notification intent, so an existing login screen is brought
        // forward and the activities above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        task.activity.startActivity(intent);
    }
}
