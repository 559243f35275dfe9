/*
 * Handles the clear-all reply for MyMessageActivity. It clears the pending request and the loading
 * indicator for every outcome, then either empties the list on success or toasts the server
 * message on failure.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.EmptyResponse;
import com.valtatia.consult.helper.ToastUtils;

class MessageClearCallback implements ResultCallback<EmptyResponse> {

    final MyMessageActivity activity;

    MessageClearCallback(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(EmptyResponse response) {
        // Reset for every outcome, a null reply included.
        activity.request = null;
        activity.hideLoading();
        if (response != null) {
            if (response.success) {
                activity.messageList.clear();
                activity.messageAdapter.notifyDataSetChanged();
            } else
                ToastUtils.showToast(response.message);
        }
    }

}
