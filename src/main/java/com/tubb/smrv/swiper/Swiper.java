package com.tubb.smrv.swiper;

import android.view.View;
import android.widget.OverScroller;

/**
 * Holds a direction (1 or -1 in the subclasses) and a menu view. checker is one result object that
 * is reused, so every checkXY(int, int) call overwrites the previous result.
 */
public abstract class Swiper {
    protected Checker checker;
    private int direction;
    private View menuView;

    public Swiper(int direction, View menuView) {
        this.direction = direction;
        this.menuView = menuView;
        checker = new Checker();
    }

    public int getDirection() {
        return direction;
    }

    public abstract Checker checkXY(int x, int y);

    public abstract void autoOpenMenu(OverScroller scroller, int scrollX, int duration);

    public abstract boolean isMenuOpened(int scrollX);

    public abstract boolean isClickOnContentView(View contentView, float clickX);

    public View getMenuView() {
        return menuView;
    }

    public abstract void autoCloseMenu(OverScroller scroller, int scrollX, int duration);

    public abstract boolean isMenuOpenedNotEqual(int scrollX);

    /**
     * Reads the view width on each call; it is 0 before layout.
     */
    public int getMenuWidth() {
        return getMenuView().getWidth();
    }
}
