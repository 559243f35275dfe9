package com.valtatia.consult.activity;

import com.valtatia.consult.R;
import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.EmptyResponse;
import com.valtatia.consult.helper.ToastUtils;

class OtherSetLogoutCallback implements ResultCallback<EmptyResponse> {

    final OtherSetActivity activity;

    OtherSetLogoutCallback(OtherSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(EmptyResponse response) {
        if (response != null) {
            if (response.success && activity.imConnection != null) {
                // On success the loading indicator is not hidden here. Failure, or no chat binder
                // yet to log out with, shows a fixed message, not the server's.
                activity.imConnection.getLoginHelper().logout();
            } else {
                activity.hideLoading();
                ToastUtils.showToast(activity.getString(R.string.tip_failed_sub));
            }
        }else {
            activity.hideLoading();
        }
    }

}
