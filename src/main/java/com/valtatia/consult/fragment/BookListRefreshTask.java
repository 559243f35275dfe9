/*
 * Runnable that starts an automatic refresh on the booking list fragment's refresh layout.
 */
package com.valtatia.consult.fragment;

class BookListRefreshTask implements Runnable {
    final BookListFragment fragment;

    BookListRefreshTask(BookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.autoRefresh(true);
    }
}
