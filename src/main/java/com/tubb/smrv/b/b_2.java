package com.tubb.smrv.b;

import android.view.View;
import android.widget.OverScroller;

public class b_2 extends c_2 {

    public b_2(View view) {
        super(-1, view);
    }

    /**
     * Clamps the offset into [0, width]. c is set only when the raw offset is exactly 0; with
     * width 200, -30 becomes 0 without c, and 250 becomes 200.
     */
    @Override
    public d_2 a(int offset, int scrollX) {
        a.a = offset;
        a.b = scrollX;
        a.c = false;
        if (a.a == 0) {
            a.c = true;
        }
        if (a.a < 0) {
            a.a = 0;
        }
        if (a.a > b().getWidth()) {
            a.a = b().getWidth();
        }
        return a;
    }


    @Override
    public void a(OverScroller scroller, int duration, int velocity) {
        scroller.startScroll(Math.abs(duration), 0, b().getWidth() - Math.abs(duration), 0, velocity);
    }

    /**
     * With direction -1, this is true for duration at or above width. b(int) uses the same bound
     * but excludes it.
     */
    @Override
    public boolean a(int duration) {
        return duration >= (-b().getWidth() * a());
    }

    /**
     * The threshold is the host width minus the menu width; for example, 1080 - 200 gives 880.
     */
    @Override
    public boolean a(View self, float velocityX) {
        return velocityX < (self.getWidth() - b().getWidth());
    }

    @Override
    public void b(OverScroller scroller, int duration, int velocity) {
        scroller.startScroll(-Math.abs(duration), 0, Math.abs(duration), 0, velocity);
    }

    @Override
    public boolean b(int duration) {
        return duration > (-b().getWidth() * a());
    }


}
