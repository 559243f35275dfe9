/*
 * Removes an address from the list after the server confirms the delete. It uses the index
 * captured when the request was made.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.EmptyResponse;
import com.valtatia.consult.helper.ToastUtils;

/**
 * 删除用户地址回调
 */
class ServerLocationSetDeleteCallback implements ResultCallback<EmptyResponse> {

    final ServerLocationSetActivity activity;

    final int index;

    ServerLocationSetDeleteCallback(ServerLocationSetActivity act, int idx) {
        activity = act;
        index = idx;
    }

    @Override
    public void onResult(EmptyResponse result) {
        activity.hideLoading();
        if (result != null) {
            if (result.success) {
                activity.addresses.remove(index);
                // When the last address is removed, the whole adapter is refreshed; otherwise only
                // the removed row is notified, so later rows shift up.
                if (activity.addresses.size() == 0) {
                    activity.addressAdapter.notifyDataSetChanged();
                } else {
                    activity.addressAdapter.notifyItemRemoved(index);
                }
            } else {
                ToastUtils.showToast(result.message);
            }
        }
    }
}
