/*
 * Starts the APK download when the update dialog's confirm button is tapped, hiding its buttons
 * and routing progress to DownloadProgressListener.
 */
package com.valtatia.consult.helper;

import android.view.View;

import com.valtatia.consult.widget.ConfirmDialog;

import java.io.File;

class DownloadClickListener implements View.OnClickListener {

    final AppUpdater updater;
    final ConfirmDialog dialog;
    final String url;

    DownloadClickListener(AppUpdater updater, ConfirmDialog dialog, String url) {
        this.updater = updater;
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Taps made while downloading or after success are ignored, because the state is then 1 or
        // 2.
        if (updater.downloadState == 0) {
            dialog.hideButtons();
            File file = new File(updater.getApkPath());
            FileDownloadTask downloadTask = new FileDownloadTask(url, file, new DownloadProgressListener(this, file));
            // Stored before execute, so dismissing the dialog can cancel even a request that has
            // not started yet.
            updater.downloadCall = downloadTask.call;
            downloadTask.execute();
        }
    }

}
