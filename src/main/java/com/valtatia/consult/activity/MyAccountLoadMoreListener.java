/*
 * Load-more trigger for MyAccountActivity's income list: it shows the income adapter's load-more
 * state and then asks the activity for the next page.
 */
package com.valtatia.consult.activity;

import com.valtatia.consult.widget.LoadMoreListener;

class MyAccountLoadMoreListener extends LoadMoreListener {
    final MyAccountActivity activity;

    MyAccountLoadMoreListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Skipped while the activity's loading flag is set, so repeated triggers do not start
        // overlapping loads.
        if (!activity.loading) {
            activity.incomeAdapter.showLoadMore();
            activity.loadMore();
        }
    }
}
