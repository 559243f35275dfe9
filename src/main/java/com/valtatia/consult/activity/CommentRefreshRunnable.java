package com.valtatia.consult.activity;

/**
 * 显示刷新状态
 */
class CommentRefreshRunnable implements Runnable {

    final CommentActivity activity;

    CommentRefreshRunnable(CommentActivity act) {
        activity = act;
    }

    /**
     * Starts a refresh without a pull, which requests page 1. CommentLoadCallback stops it when
     * page is 1.
     */
    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
