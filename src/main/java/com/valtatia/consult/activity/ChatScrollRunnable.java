package com.valtatia.consult.activity;

/**
 * 滚动到最后一条消息
 */
class ChatScrollRunnable implements Runnable {

    final ChatMessageScreen chatMessageScreen;

    ChatScrollRunnable(ChatMessageScreen scr) {
        chatMessageScreen = scr;
    }

    @Override
    public void run() {
        // Jumps to the last index of messages. The list must hold at least one message.
        chatMessageScreen.activity.messageList.scrollToPosition(chatMessageScreen.activity.messages.size() - 1);
    }
}
