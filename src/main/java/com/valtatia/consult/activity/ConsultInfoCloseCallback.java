/*
 * Handles the reply to closing a consultation. On success the page finishes and a success toast is
 * shown; on failure the server's message is shown.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.R;
import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.EmptyResponse;
import com.valtatia.consult.helper.ToastUtils;

/**
 * 关闭操作回调，成功后结束页面
 */
class ConsultInfoCloseCallback implements ResultCallback<EmptyResponse> {

    final ConsultInfoActivity activity;

    ConsultInfoCloseCallback(ConsultInfoActivity act) {
        activity = act;
    }

    @Override
    public void onResult(EmptyResponse result) {
        // Loading is hidden first, so it also goes away on a null reply, which does nothing else.
        activity.hideLoading();
        if (result != null) {
            if (result.success) {
                activity.finish();
                ToastUtils.showToast(activity.getString(R.string.closesuccess));
            } else {
                ToastUtils.showToast(result.message);
            }
        }
    }
}
