/*
 * Handles the reply to a chat request. Loading is hidden on every reply, a success shows the
 * bottom bar's toolbar again, and a failure shows the server's message.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.EmptyResponse;
import com.valtatia.consult.helper.ToastUtils;

/**
 * 请求成功后重置底部聊天控件
 */
class ChatSendCallback implements ResultCallback<EmptyResponse> {

    final ChatActivity activity;

    ChatSendCallback(ChatActivity act) {
        activity = act;
    }

    @Override
    public void onResult(EmptyResponse result) {
        activity.hideLoading();
        // A null reply changes nothing beyond hiding loading.
        if (result != null) {
            if (result.success) {
                activity.bottomView.showToolbar();
            } else {
                ToastUtils.showToast(result.message);
            }
        }
    }
}
