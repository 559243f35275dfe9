/*
 * Finishes adding a new address. On success it builds an AddressEntity from the reply and the text
 * that was sent, returns it with the list position to the caller as RESULT_OK, and closes the
 * page.
 */
package com.valtatia.consult.activity;

import android.app.Activity;
import android.content.Intent;

import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.CountResponse;
import com.valtatia.consult.entity.AddressEntity;
import com.valtatia.consult.helper.ToastUtils;

/**
 * 添加用户地址回调
 */
class ServerLocationAddCreateCallback implements ResultCallback<CountResponse> {

    final ServerLocationAddActivity activity;

    final String address;

    ServerLocationAddCreateCallback(ServerLocationAddActivity act, String addr) {
        activity = act;
        address = addr;
    }

    @Override
    public void onResult(CountResponse result) {
        activity.hideLoading();
        if (result != null) {
            if (result.success) {
                // The consultaddress preference is written only when the activity did not already
                // have that flag.
                if (!activity.hasConsultAddress) {
                    activity.preferences.put("consultaddress", true);
                }
                activity.address = new AddressEntity();
                // The reply's count field is used as the new address id.
                activity.address.setAddressId(result.count);
                activity.address.setAddress(address);
                Intent intent = new Intent();
                // The entity travels as an intent extra, so AddressEntity must be a type that
                // putExtra accepts.
                intent.putExtra("address", activity.address);
                intent.putExtra("position", activity.position);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                ToastUtils.showToast(result.message);
            }
        }
    }
}
