/*
 * Handles the reply to a modify request on ModifyActivity. The loading indicator is hidden first
 * on every path, including a null reply. A successful reply closes the screen with RESULT_OK and a
 * string-resource toast, and a failed reply toasts the server's message.
 */
package com.valtatia.consult.activity;

import android.app.Activity;

import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.EmptyResponse;
import com.valtatia.consult.helper.ToastUtils;

class ModifyResultCallback implements ResultCallback<EmptyResponse> {
    final ModifyActivity activity;

    ModifyResultCallback(ModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(EmptyResponse response) {
        activity.hideLoading();
        if (response != null) {
            if (response.success) {
                // Set before finish() so that the result reaches the calling activity.
                activity.setResult(Activity.RESULT_OK);
                ToastUtils.showToast(activity.getString(2131099997));
                activity.finish();
            } else {
                ToastUtils.showToast(response.message);
            }
        }
    }
}
