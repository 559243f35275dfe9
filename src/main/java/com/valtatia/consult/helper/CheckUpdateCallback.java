/*
 * Handles the update-check reply for AppUpdater: it hides the loading view, then either tells the
 * user they are current or opens the update dialog, depending on the reply code.
 */
package com.valtatia.consult.helper;

import com.valtatia.consult.R;
import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.TextCodeResponse;

class CheckUpdateCallback implements ResultCallback<TextCodeResponse> {

    final AppUpdater updater;
    final boolean showProgress;

    CheckUpdateCallback(AppUpdater updater, boolean showProgress) {
        this.updater = updater;
        this.showProgress = showProgress;
    }

    @Override
    public void onResult(TextCodeResponse result) {
        // hide progress first
        if (showProgress) {
            updater.activity.hideLoading();
        }
        if (result != null) {
            if (result.success) {
                // Code 1 opens a dialog whose dismissal resets the updater, and code 2 opens one
                // whose dismissal exits the app; other codes do nothing.
                switch (result.code) {
                    case 0:
                        // With showProgress false, code 0 and failed replies stay silent, so a
                        // background check only ever surfaces an update dialog.
                        if (showProgress) {
                            ToastUtils.showToast(updater.activity.getString(R.string.already_latest_version));
                        }
                        break;
                    case 1:
                        updater.showUpdateDialog(result.text, true);
                        break;
                    case 2:
                        updater.showUpdateDialog(result.text, false);
                        break;
                }
            } else if (showProgress) {
                ToastUtils.showToast(result.message);
            }
        }
    }

}
