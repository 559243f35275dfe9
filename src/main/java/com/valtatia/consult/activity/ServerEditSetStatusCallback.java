/*
 * Handles the reply to a service status change for the product at a captured list position.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.FlagResponse;
import com.valtatia.consult.helper.ToastUtils;

/**
 * 修改咨询服务回调
 */
class ServerEditSetStatusCallback implements ResultCallback<FlagResponse> {

    final ServerEditSetActivity activity;

    final int position;

    final int status;

    ServerEditSetStatusCallback(ServerEditSetActivity act, int pos, int st) {
        activity = act;
        position = pos;
        status = st;
    }

    @Override
    public void onResult(FlagResponse result) {
        activity.hideLoading();
        if (result != null) {
            if (result.success) {
                // With the flag set, the local status is left unchanged and the option dialog is
                // shown instead.
                if (result.flag) {
                    activity.showOptionDialog();
                } else {
                    // Otherwise the new status is written into the shared product list and only
                    // that row is refreshed.
                    activity.products.get(position).setStatus(status);
                    activity.priceAdapter.notifyItemChanged(position, "status update");
                }
            } else {
                ToastUtils.showToast(result.message);
            }
        }
    }
}
