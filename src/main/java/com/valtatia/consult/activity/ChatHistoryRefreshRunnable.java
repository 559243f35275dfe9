package com.valtatia.consult.activity;

/**
 * 显示下拉刷新
 */
class ChatHistoryRefreshRunnable implements Runnable {

    final ChatHistoryActivity activity;

    ChatHistoryRefreshRunnable(ChatHistoryActivity act) {
        activity = act;
    }

    /**
     * Turns on the spinner without a pull. ChatHistoryLoadCallback turns it off.
     */
    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
    }
}
