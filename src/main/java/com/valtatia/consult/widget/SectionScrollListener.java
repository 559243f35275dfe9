/*
 * On each scroll, finds the first visible row and has the fragment's SlideBar highlight that row's
 * section label from getSectionLabel.
 */
package com.valtatia.consult.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valtatia.consult.R;
import com.valtatia.consult.fragment.LocationSelFragment;

/**
 * Keeps the city picker's SlideBar on the letter of the first city in view while the list scrolls.
 */
public class SectionScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;
    private LocationSelFragment fragment;

    public SectionScrollListener(LinearLayoutManager layoutManager, LocationSelFragment fragment) {
        this.layoutManager = layoutManager;
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int first = layoutManager.findFirstVisibleItemPosition();
        // Skips empty lists and a fragment whose view is gone, since the bar is looked up inside
        // that view.
        if (first == RecyclerView.NO_POSITION || fragment.getView() == null) return;
        // The bar is looked up on each call rather than kept.
        SlideBar slideBar = fragment.getView().findViewById(R.id.slide_bar);
        slideBar.setCurrentSection(fragment.getSectionLabel(first));
    }
}
