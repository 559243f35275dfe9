/*
 * Handles the reply to submitting advice. On success it shows a confirmation toast and tells the
 * order activity the advice was saved; on failure it toasts the server message.
 */
package com.valtatia.consult.fragment;

import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.EmptyResponse;
import com.valtatia.consult.helper.ToastUtils;

class AdviceSubmitCallback implements ResultCallback<EmptyResponse> {
    private final AdviceFragment fragment;

    AdviceSubmitCallback(AdviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(EmptyResponse result) {
        fragment.orderActivity.hideLoading();
        // A null result does nothing beyond hiding the loading indicator.
        if (result != null) {
            if (result.success) {
                ToastUtils.showToast(fragment.getString(2131099994));
                fragment.orderActivity.onAdviceSaved();
            } else {
                ToastUtils.showToast(result.message);
            }
        }
    }
}
