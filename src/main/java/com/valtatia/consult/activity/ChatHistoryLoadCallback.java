/*
 * Handles the reply to a history page request. It stops the refresh spinner, puts the returned
 * messages at the top of the activity's list and adapter, and records the oldest loaded message's
 * time.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.UpLoadMsgListResponse;
import com.valtatia.consult.helper.ToastUtils;

import java.util.Collections;

/**
 * 请求消息服务器返回后，将消息放入列表
 */
class ChatHistoryLoadCallback implements ResultCallback<UpLoadMsgListResponse> {

    final ChatHistoryActivity activity;

    ChatHistoryLoadCallback(ChatHistoryActivity act) {
        activity = act;
    }

    @Override
    public void onResult(UpLoadMsgListResponse result) {
        activity.refreshLayout.refreshComplete();
        if (result != null) {
            if (result.success) {
                // The list is reversed before it is inserted at index 0, so the shown order is the
                // reverse of the reply order.
                Collections.reverse(result.messages);
                activity.uploadMessages.addAll(0, result.messages);
                activity.historyAdapter.notifyItemRangeInserted(0, result.messages.size());
                if (activity.uploadMessages.size() != 0) {
                    // Index 0 holds the oldest loaded message, and its time is kept in
                    // lastMessageId.
                    activity.lastMessageId = activity.uploadMessages.get(0).getMsgTime();
                } else {
                    // When the list is still empty after a successful reply, pull-to-refresh is
                    // turned off.
                    activity.refreshLayout.setEnabled(false);
                }
            } else {
                ToastUtils.showToast(result.message);
            }
        }
    }
}
