/*
 * Applies one page of messages to MyMessageActivity. Page 1 ends the pull-to-refresh and replaces
 * the list; later pages hide the load-more footer and append. The adapter is built on first use
 * together with that footer, and the list stops loading once it holds response.count items.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.R;
import com.valtatia.consult.adapter.MessageListAdapter;
import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.MessageListResponse;
import com.valtatia.consult.helper.ToastUtils;

class MessageListCallback implements ResultCallback<MessageListResponse> {

    final MyMessageActivity activity;
    // The page this reply answers: a refresh may start while a later page is still on its way.
    final int page;

    MessageListCallback(MyMessageActivity activity) {
        this.activity = activity;
        this.page = activity.page;
    }

    @Override
    public void onResult(MessageListResponse response) {
        // Both fields are cleared before any check, so even a null reply frees the next load.
        activity.loading = false;
        activity.request = null;
        // Page 1 is a refresh: old messages are dropped once a successful reply arrives.
        if (page == 1) {
            activity.refreshLayout.refreshComplete();
        } else
            activity.messageAdapter.hideFooter();
        if (response != null) {
            if (response.success) {
                if (page == 1) activity.messageList.clear();
                activity.messageList.addAll(response.messages);
                if (activity.messageAdapter == null) {
                    activity.messageAdapter = new MessageListAdapter(activity, activity.messageList);
                    activity.messageAdapter.setFooter(R.drawable.img_bottom, R.string.com_load_more);
                    activity.recyclerView.setAdapter(activity.messageAdapter);
                } else
                    activity.messageAdapter.notifyDataSetChanged();
                // All loaded. With count 30, the list reaching 30 items shows 'no more' and
                // detaches the scroll listeners; with count 0 the listeners are detached without
                // that footer.
                if (activity.messageList.size() == response.count) {
                    if (response.count != 0) {
                        activity.messageAdapter.showNoMore();
                    }
                    activity.recyclerView.clearOnScrollListeners();
                }
                // The next page counts from the page this reply answered, so a page-1 reply sets
                // page to 2 even if page had already moved past it. On failure page stays as it
                // is.
                activity.page = page + 1;
            } else
                ToastUtils.showToast(response.message);
        }
    }

}
