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
     * Starts a refresh without a pull, which makes the first request. ChatHistoryLoadCallback
     * turns the spinner off.
     */
    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
