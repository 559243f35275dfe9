/*
 * After a layout pass of the search field, schedules focusing it and showing the keyboard 500 ms
 * later, then unregisters itself so this happens once.
 */
package com.valtatia.consult.fragment;

import android.view.ViewTreeObserver;

class FocusOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LocationSearchFragment fragment;

    FocusOnLayoutListener(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.searchInput.postDelayed(new ShowKeyboardRunnable(this), 500);
        fragment.searchInput.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
