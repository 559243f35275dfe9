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
     * Turns on the spinner without a pull. CommentLoadCallback stops it when page is 1.
     */
    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
    }
}
