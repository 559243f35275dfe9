package com.tubb.smrv.swiper;

import android.view.View;
import android.widget.OverScroller;

public class LeftHorizontalSwiper extends Swiper {

    public LeftHorizontalSwiper(View menuView) {
        super(1, menuView);
    }

    /**
     * Clamps x into [-width, 0]. shouldResetSwiper is set only when the raw x is exactly 0; with
     * width 200, 50 becomes 0 without it, and -250 becomes -200.
     */
    @Override
    public Checker checkXY(int x, int y) {
        checker.x = x;
        checker.y = y;
        checker.shouldResetSwiper = false;
        if (checker.x == 0) {
            checker.shouldResetSwiper = true;
        }
        if (checker.x >= 0) {
            checker.x = 0;
        }
        if (checker.x <= -getMenuView().getWidth()) {
            checker.x = -getMenuView().getWidth();
        }
        return checker;
    }

    @Override
    public void autoOpenMenu(OverScroller scroller, int scrollX, int duration) {
        scroller.startScroll(Math.abs(scrollX), 0, getMenuView().getWidth() - Math.abs(scrollX), 0, duration);
    }

    /**
     * With direction 1, this is true for scrollX at or below -width. isMenuOpenedNotEqual uses the
     * same bound but excludes it.
     */
    @Override
    public boolean isMenuOpened(int scrollX) {
        return scrollX <= (-getMenuView().getWidth() * getDirection());
    }

    /**
     * Compares the click point with the menu view's width.
     */
    @Override
    public boolean isClickOnContentView(View contentView, float clickX) {
        return clickX > getMenuView().getWidth();
    }

    @Override
    public void autoCloseMenu(OverScroller scroller, int scrollX, int duration) {
        scroller.startScroll(-Math.abs(scrollX), 0, Math.abs(scrollX), 0, duration);
    }

    @Override
    public boolean isMenuOpenedNotEqual(int scrollX) {
        return scrollX < (-getMenuView().getWidth() * getDirection());
    }

}
