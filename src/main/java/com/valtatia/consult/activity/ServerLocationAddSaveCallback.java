/*
 * Finishes editing an existing address. On success it writes the new text into the activity's
 * current AddressEntity, which keeps its id. It then returns the entity with the list position as
 * RESULT_OK and closes the page.
 */
package com.valtatia.consult.activity;

import android.app.Activity;
import android.content.Intent;

import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.EmptyResponse;
import com.valtatia.consult.helper.ToastUtils;

/**
 * 修改用户地址回调
 */
class ServerLocationAddSaveCallback implements ResultCallback<EmptyResponse> {

    final ServerLocationAddActivity activity;

    final String address;

    ServerLocationAddSaveCallback(ServerLocationAddActivity act, String addr) {
        activity = act;
        address = addr;
    }

    @Override
    public void onResult(EmptyResponse result) {
        activity.hideLoading();
        if (result != null) {
            if (result.success) {
                // This is the same preference step as the create path, written only when the flag
                // was not yet held.
                if (!activity.hasConsultAddress) {
                    activity.preferences.put("consultaddress", true);
                }
                // activity.address is dereferenced here, so it must be non-null; only the create
                // path builds a new entity.
                activity.address.setAddress(address);
                Intent intent = new Intent();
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
