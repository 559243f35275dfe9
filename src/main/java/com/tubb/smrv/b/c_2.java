package com.tubb.smrv.b;

import android.view.View;
import android.widget.OverScroller;

/**
 * Holds a direction (1 or -1 in the subclasses) and a menu view. a is one result object that is
 * reused, so every a(int, int) call overwrites the previous result.
 */
public abstract class c_2 {
    protected d_2 a;
    private int b;
    private View c;

    public c_2(int direction, View view) {
        this.b = direction;
        this.c = view;
        a = new d_2();
    }

    public int a() {
        return b;
    }

    public abstract d_2 a(int offsetX, int scrollX);

    public abstract void a(OverScroller scroller, int disX, int velocity);

    public abstract boolean a(int disX);

    public abstract boolean a(View self, float velocityX);

    public View b() {
        return c;
    }

    public abstract void b(OverScroller scroller, int disX, int velocity);

    public abstract boolean b(int disX);

    /**
     * Reads the view width on each call; it is 0 before layout.
     */
    public int c() {
        return b().getWidth();
    }
}
