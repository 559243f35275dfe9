/*
 * Removes the message at selectedPosition once the server confirms it was deleted. It first clears
 * the pending request and hides the loading indicator; a failure toasts the server message.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.EmptyResponse;
import com.valtatia.consult.helper.ToastUtils;

class MessageDeleteCallback implements ResultCallback<EmptyResponse> {

    final MyMessageActivity activity;

    MessageDeleteCallback(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(EmptyResponse response) {
        activity.request = null;
        activity.hideLoading();
        if (response != null) {
            if (response.success) {
                // selectedPosition must still index the deleted row when the reply comes.
                // remove(Object) drops the first element equal to that row, which is the row
                // itself unless an equal message sits earlier in the list.
                activity.messageList.remove(activity.messageList.get(activity.selectedPosition));
                // When the last message goes, a full refresh lets the adapter show its empty view
                // instead of animating one row out.
                if (activity.messageList.size() == 0) {
                    activity.messageAdapter.notifyDataSetChanged();
                } else {
                    activity.messageAdapter.notifyItemRemoved(activity.selectedPosition);
                }
            } else
                ToastUtils.showToast(response.message);
        }
    }

}
