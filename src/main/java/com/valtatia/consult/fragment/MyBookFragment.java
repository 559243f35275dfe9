/*
 * Hosts the booking lists as tabs over a ViewPager fed by BookPagerAdapter. When a child activity
 * started with request code 1003 returns RESULT_OK, it finds the BookListFragment on the current
 * tab and has it refresh the selected booking.
 */
package com.valtatia.consult.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtatia.consult.R;
import com.valtatia.consult.adapter.BookPagerAdapter;

public class MyBookFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BookPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(2130903121, null);
        tabLayout = rootView.findViewById(R.id.book_tab_layout);
        viewPager = rootView.findViewById(R.id.book_view_pager);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Two pages on each side of the current one are kept alive, so switching tabs does not
        // rebuild their lists.
        viewPager.setOffscreenPageLimit(2);
        // Linked before the adapter is set; the tabs then follow the pager's adapter and its page
        // titles.
        tabLayout.setupWithViewPager(viewPager);
        initPager();
    }

    private void initPager() {

        pagerAdapter = new BookPagerAdapter(getActivity(), getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        com.b.a.f.a(getString(2131099908));
    }

    @Override
    public void onPause() {
        super.onPause();

        com.b.a.f.b(getString(2131099908));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK &&
                requestCode == 1003) {
            // instantiateItem returns the fragment already attached at that position when one
            // exists, so this is the live tab. The cast assumes every page is a BookListFragment.
            BookListFragment bookListFragment = (BookListFragment)
                    pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            bookListFragment.refreshSelectedBook();
        }
    }
}
