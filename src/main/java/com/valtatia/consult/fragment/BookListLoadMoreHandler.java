package com.valtatia.consult.fragment;

import com.valtatia.consult.widget.LoadMoreListener;

/**
 * Same behaviour as BookListLoadMoreListener: one request at a time.
 */
class BookListLoadMoreHandler extends LoadMoreListener {
    final BookListFragment fragment;

    BookListLoadMoreHandler(BookListFragment fragment) {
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
