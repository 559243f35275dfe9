/*
 * Checks the server for a newer build, offers it in a dialog, downloads the APK and hands it to
 * the system installer. checkUpdate sends the request, CheckUpdateCallback opens showUpdateDialog,
 * the dialog's button starts a FileDownloadTask through DownloadClickListener, and
 * DownloadProgressListener calls installApk at the end. The dialog's listeners share state through
 * this object's package-private fields.
 */
package com.valtatia.consult.helper;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.valtatia.consult.R;
import com.valtatia.consult.activity.MainActivity;
import com.valtatia.consult.api.ApiClient;
import com.valtatia.consult.api.ConsultApi;
import com.valtatia.consult.widget.ConfirmDialog;

import java.io.File;
import java.util.Arrays;

public class AppUpdater {

    /**
     * 0 is idle, 1 downloading and 2 downloaded; DownloadClickListener starts a download only at
     * 0.
     */
    int downloadState;
    private ApiClient httpManager;
    private ConsultApi consultApi;
    MainActivity activity;
    /**
     * Held so that dismissing the dialog can cancel the request mid-download.
     */
    okhttp3.Call downloadCall;

    public AppUpdater(MainActivity activity) {
        this.activity = activity;
        httpManager = ApiClient.getInstance();
        consultApi = ConsultApi.getInstance();
    }

    final String getApkPath() {
        // Uses shared external storage when its state is "mounted", otherwise the app's private
        // files directory.
        return "mounted".equals(Environment.getExternalStorageState()) ?
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/valtatia/app/ylxl.apk" :
                activity.getFilesDir().getAbsolutePath() + "/app/ylxl.apk";
    }

    void installApk(File file) {
        // An APK that fails the signature check is deleted and never reaches the installer.
        if (!isSignedLikeThisApp(file)) {
            file.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(activity,"com.valtatia.ylxl.consult.fileprovider", file);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Requires a parsable archive with at least one signature, this app's package name,
            // and signatures equal in content and order to the installed ones.
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && activity.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * skip goes to the dismiss listener. True resets downloadState on dismissal; false calls
     * activity.exitApp().
     */
    final void showUpdateDialog(String url, boolean skip) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitleText(activity.getString(R.string.app_update));
        dialog.setMessage(activity.getString(R.string.ready_to_update));
        dialog.setCancelable(true, new DownloadDismissListener(this, skip));
        dialog.setPositiveButton(new DownloadClickListener(this, dialog, url), activity.getString(R.string.update_now));
        dialog.show();
    }

    public void checkUpdate(boolean notify) {
        if (notify) {
            activity.showLoading(activity.getString(R.string.checking_update));
        }
        httpManager.request(consultApi.getAppUpdate(), notify, new CheckUpdateCallback(this, notify));
    }

}
