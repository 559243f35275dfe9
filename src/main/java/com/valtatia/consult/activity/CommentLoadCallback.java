package com.valtatia.consult.activity;

import com.valtatia.consult.R;
import com.valtatia.consult.adapter.CommentAdapter;
import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.CommentListResponse;
import com.valtatia.consult.helper.ToastUtils;

/**
 * 获取历史评论列表
 */
class CommentLoadCallback implements ResultCallback<CommentListResponse> {

    final CommentActivity activity;
    // The page this reply answers: a refresh may start while a later page is still on its way.
    final int page;

    CommentLoadCallback(CommentActivity act) {
        activity = act;
        page = act.page;
    }

    @Override
    public void onResult(CommentListResponse result) {
        // loading is cleared first, so a null or failed result still allows the next request.
        activity.loading = false;
        // Page 1 counts as a refresh; the old list is replaced only on success. Later pages only
        // drop the load-more footer.
        if (page == 1) {
            activity.refreshLayout.refreshComplete();
        } else {
            activity.commentAdapter.hideFooter();
        }
        if (result != null) {
            if (result.success) {
                if (page == 1) activity.comments.clear();
                activity.comments.addAll(result.comments);
                if (activity.commentAdapter == null) {
                    activity.commentAdapter = new CommentAdapter(activity, activity.comments);
                    activity.commentAdapter.setFooter(R.drawable.comment_empty, R.string.zyun_comment_created);
                    activity.recyclerView.setAdapter(activity.commentAdapter);
                } else {
                    activity.commentAdapter.notifyDataSetChanged();
                }
                // Once everything is loaded, further loading stops. With a total of 0 the no-more
                // footer is skipped so the empty footer stays.
                if (activity.comments.size() == result.total) {
                    if (result.total != 0) {
                        activity.commentAdapter.showNoMore();
                    }
                    activity.recyclerView.clearOnScrollListeners();
                }
                // page advances only on success, so a failed page is requested again.
                activity.page = page + 1;
            } else {
                ToastUtils.showToast(result.message);
            }
        }
    }
}
