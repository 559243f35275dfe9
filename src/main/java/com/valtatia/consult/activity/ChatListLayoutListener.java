package com.valtatia.consult.activity;

import android.view.View;

/**
 * 消息列表变矮（弹出键盘或表情）时滚动到最后一条消息
 */
class ChatListLayoutListener implements View.OnLayoutChangeListener {

    final ChatActivity activity;

    ChatListLayoutListener(ChatActivity act) {
        activity = act;
    }

    /**
     * Only a shrink of the list's bottom edge scrolls, and only when there is a message to show.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom < oldBottom && !activity.messages.isEmpty()) {
            v.post(new ChatScrollRunnable(this));
        }
    }
}
