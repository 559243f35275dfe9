package com.valtatia.consult.hx.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages are built once up front. The adapter only attaches and detaches the same View objects.
 */
public class EmojiPagerAdapter extends PagerAdapter {
    private List<View> pages;
    public EmojiPagerAdapter(List<View> pages) {
        this.pages = pages;
    }
    @Override
    public int getCount() {
        return pages.size();
    }
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page View itself, so an identity check is enough.
        return arg0 == arg1;
    }
    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // The detached page stays in the list and is added again when the pager returns to it.
        view.removeView(pages.get(position));
    }
    
    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View v = pages.get(position);
        view.addView(v);
        return v;
    }
}
