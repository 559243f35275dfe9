package com.tubb.smrv.a;

import com.tubb.smrv.f;

/**
 * Four single-argument callbacks on a swipe menu view; callers decide when each one fires.
 */
public interface b_2 {

    void a(f swipeMenuView);

    void b(f swipeMenuView);

    void c(f swipeMenuView);

    void d(f swipeMenuView);

}
