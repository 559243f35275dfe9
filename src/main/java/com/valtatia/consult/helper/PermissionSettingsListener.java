/*
 * Handles the permission dialog's positive button: it either opens this app's system settings page
 * or reports the denial, then closes the dialog in both cases.
 */
package com.valtatia.consult.helper;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

class PermissionSettingsListener implements View.OnClickListener {

    final PermissionHelper helper;
    final boolean openSettings;

    PermissionSettingsListener(PermissionHelper helper, boolean openSettings) {
        this.helper = helper;
        this.openSettings = openSettings;
    }

    @Override
    public void onClick(View v) {
        if (openSettings) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + helper.activity.getPackageName()));
            // The return from settings reaches the activity's onActivityResult with request code
            // 1001.
            helper.activity.startActivityForResult(intent, 1001);
        } else {
            helper.callback.onPermissionDenied();
        }
        helper.dialog.dismiss();
    }
}
