/*
 * When the update dialog is dismissed, cancels any in-flight download and then either makes the
 * updater ready again or exits the app.
 */
package com.valtatia.consult.helper;

import android.content.DialogInterface;

class DownloadDismissListener implements DialogInterface.OnDismissListener {

    final AppUpdater updater;
    final boolean skip;

    DownloadDismissListener(AppUpdater updater, boolean skip) {
        this.updater = updater;
        this.skip = skip;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
        if (updater.downloadCall != null) {
            updater.downloadCall.cancel();
            updater.downloadCall = null;
        }
        // skip is false when the reply code was 2, so closing that dialog ends the app.
        if (skip) {
            updater.downloadState = 0;
        } else {
            updater.activity.exitApp();
        }
    }

}
