/*
 * Pages through a fixed list of prebuilt views. instantiateItem adds the view at a position to the
 * container and returns that view as the page key, so isViewFromObject just compares identities.
 * destroyItem removes the view again without discarding it.
 */
package com.valtatia.consult.hx.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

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
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }
}
