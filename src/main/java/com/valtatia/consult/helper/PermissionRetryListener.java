/*
 * Handles the permission dialog's retry button: it reports granted to the helper's callback, then
 * closes the dialog.
 */
package com.valtatia.consult.helper;

import android.view.View;

class PermissionRetryListener implements View.OnClickListener {

    final PermissionHelper helper;

    PermissionRetryListener(PermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.callback.onPermissionGranted();
        helper.dialog.dismiss();
    }

}
