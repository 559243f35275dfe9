/*
 * Checks runtime permissions and interprets the results of a permission request, reporting through
 * PermissionResultCallback. checkPermissions only reads the current state and never requests.
 * onPermissionResult takes a request's result arrays and, if anything was refused, shows a dialog
 * whose positive button either leads to settings or reports the denial.
 */
package com.valtatia.consult.helper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.valtatia.consult.R;
import com.valtatia.consult.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * Built once; its retry button stays, while the positive button is replaced on each show.
     */
    ConfirmDialog dialog;
    Activity activity;
    PermissionResultCallback callback;

    public PermissionHelper(Activity activity, PermissionResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    private void showPermissionDialog(boolean goSet) {
        if (dialog == null) {
            dialog = new ConfirmDialog(activity);
            dialog.setMessage(activity.getString(R.string.permission_tips));
            dialog.setNegativeButton(new PermissionRetryListener(this), activity.getString(R.string.permission_retry));
        }
        dialog.setPositiveButton(new PermissionSettingsListener(this, goSet), activity.getString(R.string.permission_goset));
        dialog.show();
    }

    public void checkPermissions(String... permissions) {
        // Before API 23 permissions are granted at install, so granted is reported at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean granted = true;
            for (String permission : permissions) {
                int result = ContextCompat.checkSelfPermission(activity, permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (!granted) {
                callback.onPermissionDenied();
            } else {
                callback.onPermissionGranted();
            }
        } else {
            callback.onPermissionGranted();
        }
    }

    public void onPermissionResult(String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults is read at the same index, so it must be at least as long as permissions;
        // empty arrays report granted.
        for (int index = 0; index < permissions.length; index++) {
            String permission = permissions[index];
            if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (!denied.isEmpty()) {
            boolean goSet = false;
            for (String permission : denied) {
                // A denied permission with no rationale to show means the system will not prompt
                // again, so settings is the only route; one such permission sets goSet.
                boolean show = activity.shouldShowRequestPermissionRationale(permission);
                if (!show) {
                    goSet = true;
                    break;
                }
            }
            showPermissionDialog(goSet);
        } else {
            callback.onPermissionGranted();
        }
    }
}
