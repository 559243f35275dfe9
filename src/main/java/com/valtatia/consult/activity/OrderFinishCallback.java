/*
 * Handles the reply to finishing an order. It hides the loading indicator, then on success
 * disables the fragment's action button and sets resultOk, or on failure toasts the server
 * message.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.EmptyResponse;
import com.valtatia.consult.helper.ToastUtils;

class OrderFinishCallback implements ResultCallback<EmptyResponse> {

    final OrderInfoActivity activity;

    OrderFinishCallback(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(EmptyResponse response) {
        activity.hideLoading();
        if (response != null) {
            if (response.success) {
                // infoFragment is set by OrderInfoCallback, so the order details must have loaded
                // before this reply arrives.
                activity.infoFragment.disableActionButton();
                activity.resultOk = true;
            } else {
                ToastUtils.showToast(response.message);
            }
        }
    }

}
