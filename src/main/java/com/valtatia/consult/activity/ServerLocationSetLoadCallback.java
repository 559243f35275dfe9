/*
 * Shows the saved address list. On success it reveals the add button, keeps the list on the
 * activity and sets a new AddressAdapter with a footer drawable and text; on failure the server's
 * message is shown.
 */
package com.valtatia.consult.activity;

import android.view.View;

import com.valtatia.consult.R;
import com.valtatia.consult.adapter.AddressAdapter;
import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.AddressListResponse;
import com.valtatia.consult.helper.ToastUtils;

/**
 * 获取用户地址列表回调
 */
class ServerLocationSetLoadCallback implements ResultCallback<AddressListResponse> {

    final ServerLocationSetActivity activity;

    ServerLocationSetLoadCallback(ServerLocationSetActivity act) {
        activity = act;
    }

    @Override
    public void onResult(AddressListResponse result) {
        activity.hideLoading();
        if (result != null) {
            if (result.success) {
                // The add button appears only after a successful load.
                activity.addButton.setVisibility(View.VISIBLE);
                // ServerLocationSetDeleteCallback removes items from this same list by index.
                activity.addresses = result.addresses;
                activity.addressAdapter = new AddressAdapter(activity, activity.addresses);
                activity.addressAdapter.setFooter(R.drawable.messages_empty, R.string.module_default);
                activity.addressList.setAdapter(activity.addressAdapter);
            } else {
                ToastUtils.showToast(result.message);
            }
        }
    }
}
