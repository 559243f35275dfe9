/*
 * On any touch, smoothly scrolls AdviceFragment's scroll view to the advice input's top. Returning
 * false lets the touched view still handle the event.
 */
package com.valtatia.consult.fragment;

import android.view.MotionEvent;
import android.view.View;

class ScrollToFieldListener implements View.OnTouchListener {
    private final AdviceFragment fragment;

    ScrollToFieldListener(AdviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.scrollView.smoothScrollTo(0, fragment.adviceInput.getTop());
        return false;
    }
}
