/*
 * Applies the consultation status reply to the chat screen. It hides loading, shows the bottom
 * bar, resets its toolbar when paid, marks the chat closed by the refunded flag and starts the
 * countdown from the reply's start and end times.
 */
package com.valtatia.consult.activity;

import android.view.View;

import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.StatusResponse;
import com.valtatia.consult.helper.ToastUtils;

/**
 * 向后台请求当前咨询状态的回调
 */
class ChatLoadCallback implements ResultCallback<StatusResponse> {

    final ChatActivity activity;

    ChatLoadCallback(ChatActivity act) {
        activity = act;
    }

    @Override
    public void onResult(StatusResponse result) {
        activity.hideLoading();
        if (result != null) {
            if (result.success) {
                activity.bottomView.setVisibility(View.VISIBLE);
                if (result.paid) {
                    // 如果已支付，重置聊天控件
                    activity.bottomView.showToolbar();
                }
                // The refunded flag is passed straight in as the closed state.
                activity.chatClient.getChatHelper().setClosed(result.refunded);
                activity.startCountdown(result.startTime, result.endTime);
            } else {
                ToastUtils.showToast(result.message);
            }
        }
    }
}
