package com.tubb.smrv.a;

import com.tubb.smrv.f;

/**
 * Progress callbacks that receive the swipe menu view and a float progress value.
 */
public interface a_2 {
    void a(f swipeMenuView, float progress);

    void b(f swipeMenuView, float progress);

}
