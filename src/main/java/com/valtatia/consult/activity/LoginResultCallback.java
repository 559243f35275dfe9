package com.valtatia.consult.activity;

import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.ConsultInfoResponse;
import com.valtatia.consult.helper.ToastUtils;

/**
 * Handles the consult info reply at login. Every branch except the status 1 path hides the loading
 * indicator.
 */
class LoginResultCallback implements ResultCallback<ConsultInfoResponse> {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ConsultInfoResponse response) {
        if (response != null) {
            if (response.success) {
                if (response.status == 1) {
                    // Store the reply first, because the login call on the next line reads the
                    // chat user id back from activity.userInfo.
                    activity.userInfo = response;
                    activity.hxBinder.getLoginHelper().login(activity.userInfo.hxUserId);
                } else {
                    activity.hideLoading();
                    activity.showLoginDialog();
                }
            } else {
                activity.hideLoading();
                ToastUtils.showToast(response.message);
            }
        } else {
            // A null reply only hides loading and shows no message.
            activity.hideLoading();
        }
    }
}
