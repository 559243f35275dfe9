/*
 * Keeps the two emoji page indicators in step with the emoji pager: page 0 makes the left dot dark
 * and the right dot light, and any other page does the reverse. Scroll progress and scroll-state
 * changes are ignored.
 */
package com.valtatia.consult.hx.widget;

import android.support.v4.view.ViewPager;

import com.valtatia.consult.R;

class EaseBottomPageListener implements ViewPager.OnPageChangeListener {
    final EaseBottomView bottomView;

    EaseBottomPageListener(EaseBottomView bottomView) {
        this.bottomView = bottomView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // Every index other than 0 counts as the second page.
        if (pageIndex == 0) {
            this.bottomView.indicatorLeft.setBackgroundResource(R.drawable.dark_circle);
            this.bottomView.indicatorRight.setBackgroundResource(R.drawable.light_circle);
        } else {
            this.bottomView.indicatorLeft.setBackgroundResource(R.drawable.light_circle);
            this.bottomView.indicatorRight.setBackgroundResource(R.drawable.dark_circle);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
