/*
 * Scroll trigger for the next page of bookings: unless a load is already running, it shows the
 * adapter's loading footer and asks the fragment to load.
 */
package com.valtatia.consult.fragment;

import com.valtatia.consult.widget.LoadMoreListener;

class BookListLoadMoreListener extends LoadMoreListener {
    final BookListFragment fragment;

    BookListLoadMoreListener(BookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (!fragment.loading) {
            fragment.bookAdapter.showLoadMore();
            fragment.loadBooks();
        }
    }
}
