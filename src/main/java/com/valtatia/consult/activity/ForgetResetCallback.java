/*
 * Handles the reply to the password reset. Success tells the user to log in with the new password
 * and finishes the page; failure shows the server's message and keeps the page open.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.R;
import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.EmptyResponse;
import com.valtatia.consult.helper.ToastUtils;

/**
 * 修改密码回调
 */
class ForgetResetCallback implements ResultCallback<EmptyResponse> {

    final ForgetActivity activity;

    ForgetResetCallback(ForgetActivity act) {
        activity = act;
    }

    @Override
    public void onResult(EmptyResponse result) {
        // Loading is hidden on every reply, including a null one.
        activity.hideLoading();
        if (result != null) {
            if (result.success) {
                ToastUtils.showToast(activity.getString(R.string.now_you_can_login_by_new_password));
                activity.finish();
            } else {
                ToastUtils.showToast(result.message);
            }
        }
    }
}
