package com.tubb.smrv.b;

import android.view.View;
import android.widget.OverScroller;

public class a_2 extends c_2 {

    public a_2(View view) {
        super(1, view);
    }

    /**
     * Clamps the offset into [-width, 0]. c is set only when the raw offset is exactly 0; with
     * width 200, 50 becomes 0 without c, and -250 becomes -200.
     */
    @Override
    public d_2 a(int offset, int scrollX) {
        a.a = offset;
        a.b = scrollX;
        a.c = false;
        if (a.a == 0) {
            a.c = true;
        }
        if (a.a >= 0) {
            a.a = 0;
        }
        if (a.a <= -b().getWidth()) {
            a.a = -b().getWidth();
        }
        return a;
    }

    @Override
    public void a(OverScroller scroller, int duration, int velocity) {
        scroller.startScroll(Math.abs(duration), 0, b().getWidth() - Math.abs(duration), 0, velocity);
    }

    /**
     * With direction 1, this is true for duration at or below -width. b(int) uses the same bound
     * but excludes it.
     */
    @Override
    public boolean a(int duration) {
        return duration <= (-b().getWidth() * a());
    }

    /**
     * Compares the velocity with the menu view's width.
     */
    @Override
    public boolean a(View self, float velocityX) {
        return velocityX > b().getWidth();
    }

    @Override
    public void b(OverScroller scroller, int duration, int velocity) {
        scroller.startScroll(-Math.abs(duration), 0, Math.abs(duration), 0, velocity);
    }

    @Override
    public boolean b(int duration) {
        return duration < (-b().getWidth() * a());
    }

}
