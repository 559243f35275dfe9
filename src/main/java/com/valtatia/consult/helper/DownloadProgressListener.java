/*
 * Turns FileDownloadTask callbacks into dialog text and progress, keeps AppUpdater.downloadState
 * in step, and starts installation once the file is complete.
 */
package com.valtatia.consult.helper;

import com.valtatia.consult.R;

import java.io.File;

class DownloadProgressListener implements DownloadListener {

    final DownloadClickListener clickHandler;
    final File apkFile;

    DownloadProgressListener(DownloadClickListener clickHandler, File apkFile) {
        this.clickHandler = clickHandler;
        this.apkFile = apkFile;
    }

    @Override
    public void onStart() {
        // State 1 blocks further download taps until an error or a dismissal resets it.
        clickHandler.updater.downloadState = 1;
        clickHandler.dialog.setConfirmText(clickHandler.updater.activity.getString(R.string.updating));
    }

    @Override
    public void onProgress(int progress, long speed) {
        // speed is ignored; only the percentage reaches the dialog.
        clickHandler.dialog.setProgress(progress);
    }

    @Override
    public void onError() {
        // Back to 0 so that the confirm button can start another attempt.
        clickHandler.updater.downloadState = 0;
        clickHandler.dialog.setConfirmText(clickHandler.updater.activity.getString(R.string.update_now));
        clickHandler.dialog.setMessage(clickHandler.updater.activity.getString(R.string.failed_to_download));
    }

    @Override
    public void onSuccess() {
        clickHandler.dialog.setMessage(clickHandler.updater.activity.getString(R.string.already_download));
        clickHandler.dialog.setConfirmText(clickHandler.updater.activity.getString(R.string.update_now));
        // Installation is launched before state 2 is set, and state 2 then blocks further
        // downloads.
        clickHandler.updater.installApk(apkFile);
        clickHandler.updater.downloadState = 2;
    }

}
