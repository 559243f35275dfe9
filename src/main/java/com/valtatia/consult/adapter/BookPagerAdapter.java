/*
 * Supplies one BookListFragment per tab, with the tab count and titles taken from a string-array
 * resource. Each position becomes a type code and an isface flag in the fragment's arguments
 * bundle. As a FragmentStatePagerAdapter, it builds a fresh fragment on every getItem call.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valtatia.consult.fragment.BookListFragment;

public class BookPagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles;

    public BookPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        titles = context.getResources().getStringArray(2131492864);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        String type;
        boolean isface = false;
        // Position 0 gives "3", 1 gives "1", 2 gives "2", and any later position gives "4" with
        // isface true; WorkTypeAdapter uses the same order.
        if (position == 0) {
            type = "3";
        } else if (position ==1) {
            type = "1";
        } else if (position == 2) {
            type = "2";
        } else {
            type = "4"; //面访
            isface = true;
        }
        bundle.putString("type", type);
        bundle.putBoolean("isface", isface);
        return BookListFragment.newInstance(bundle);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


}
