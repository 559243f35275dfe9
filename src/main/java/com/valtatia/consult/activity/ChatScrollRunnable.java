/*
 * Scrolls the chat list to its last message. It reaches the activity through the layout listener
 * it was built with.
 */
package com.valtatia.consult.activity;

/**
 * 滚动到最后一条消息
 */
class ChatScrollRunnable implements Runnable {

    final ChatListLayoutListener layoutListener;

    ChatScrollRunnable(ChatListLayoutListener listener) {
        layoutListener = listener;
    }

    @Override
    public void run() {
        layoutListener.activity.messageList.scrollToPosition(layoutListener.activity.messages.size() - 1);
    }
}
