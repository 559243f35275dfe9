/*
 * When LoadMoreListener calls onLoadMore, this shows the adapter's load-more footer and asks the
 * activity for more messages. It is skipped while activity.loading is true; MessageListCallback
 * clears that flag.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.widget.LoadMoreListener;

class MessageLoadMoreListener extends LoadMoreListener {

    final MyMessageActivity activity;

    MessageLoadMoreListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (!activity.loading) {
            activity.messageAdapter.showLoadMore();
            activity.loadMessages();
        }
    }

}
