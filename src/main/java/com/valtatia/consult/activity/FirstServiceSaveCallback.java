/*
 * After the chosen products are saved, opens the main screen and finishes the setup page, so back
 * does not return to it. A failed save keeps the page and shows the server's message.
 */
package com.valtatia.consult.activity;

import android.content.Intent;

import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.EmptyResponse;
import com.valtatia.consult.helper.ToastUtils;

/**
 * 保存选择的可服务产品
 */
class FirstServiceSaveCallback implements ResultCallback<EmptyResponse> {

    final FirstServiceSetActivity activity;

    FirstServiceSaveCallback(FirstServiceSetActivity act) {
        activity = act;
    }

    @Override
    public void onResult(EmptyResponse result) {
        activity.hideLoading();
        if (result != null) {
            if (result.success) {
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            } else {
                ToastUtils.showToast(result.message);
            }
        }
    }
}
