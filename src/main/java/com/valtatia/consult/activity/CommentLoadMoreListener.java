/*
 * Requests the next comment page when the list asks for more.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.widget.LoadMoreListener;

/**
 * 评论列表加载更多回调
 */
class CommentLoadMoreListener extends LoadMoreListener {

    final CommentActivity activity;

    CommentLoadMoreListener(CommentActivity act) {
        activity = act;
    }

    @Override
    public void onLoadMore() {
        // The loading flag is cleared by CommentLoadCallback. While it is set, this call does
        // nothing.
        if (!activity.loading) {
            activity.commentAdapter.showLoadMore();
            activity.loadComments();
        }
    }
}
