package com.valtatia.consult.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener of a list that loads in pages: onLoadMore is called when the last row comes into
 * view, by scrolling down or after a layout pass (dy 0), so a first page that fits leads on to the
 * next. Scrolling up and empty lists never call it.
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy < 0) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = layoutManager.getItemCount();
        if (count > 0 && layoutManager.findLastVisibleItemPosition() == count - 1) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
