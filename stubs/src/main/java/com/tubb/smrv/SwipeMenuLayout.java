// Stand-in for the swipe menu library's menu layout (no registry serves the library): a row whose first
// child is the content and whose second child is the menu on its right. Dragging left reveals the menu,
// releasing past half of it opens it, otherwise it closes. Built on the first commit's swiper pieces in
// com.tubb.smrv.swiper.
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.tubb.smrv.swiper.RightHorizontalSwiper;
import com.tubb.smrv.swiper.Swiper;

public class SwipeMenuLayout extends FrameLayout {

    private static final int DURATION = 250;

    private final OverScroller scroller;
    private final int touchSlop;
    private Swiper swiper;
    private float downX;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            swiper = new RightHorizontalSwiper(getChildAt(1));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        View content = getChildAt(0);
        content.layout(0, 0, width, content.getMeasuredHeight());
        if (swiper != null) {
            View menu = swiper.getMenuView();
            menu.layout(width, 0, width + menu.getMeasuredWidth(), content.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (swiper != null && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swiper == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                scrollTo(swiper.checkXY(getScrollX() + (int) (lastX - event.getX()), getScrollY()).x, 0);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (getScrollX() > swiper.getMenuWidth() / 2) {
                        swiper.autoOpenMenu(scroller, getScrollX(), DURATION);
                    } else {
                        swiper.autoCloseMenu(scroller, getScrollX(), DURATION);
                    }
                    invalidate();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(Math.abs(scroller.getCurrX()), 0);
            invalidate();
        }
    }

    /** Closes the menu smoothly over the given duration in milliseconds. */
    public void smoothCloseMenu(int duration) {
        if (swiper != null) {
            scroller.abortAnimation();
            swiper.autoCloseMenu(scroller, getScrollX(), duration);
            invalidate();
        }
    }
}
