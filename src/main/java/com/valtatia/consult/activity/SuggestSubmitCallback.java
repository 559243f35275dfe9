/*
 * Handles the reply to submitting feedback. Success shows a success toast and closes the page;
 * failure shows a fixed local error and keeps the page open.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.R;
import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.EmptyResponse;
import com.valtatia.consult.helper.ToastUtils;

/**
 * 提交用户意见回调
 */
class SuggestSubmitCallback implements ResultCallback<EmptyResponse> {

    final SuggestActivity activity;

    SuggestSubmitCallback(SuggestActivity act) {
        activity = act;
    }

    @Override
    public void onResult(EmptyResponse result) {
        activity.hideLoading();
        if (result != null) {
            if (result.success) {
                ToastUtils.showToast(activity.getString(R.string.uploadsuggestion_success));
                activity.finish();
            } else {
                // The server's message is not shown here, unlike most callbacks in this package.
                ToastUtils.showToast(activity.getString(R.string.uploadsuggestion_fail));
            }
        }
    }
}
