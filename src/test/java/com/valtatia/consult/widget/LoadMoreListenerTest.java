/*
 * Lays out a RecyclerView of 20 fixed 100 px rows in a 1000 px tall viewport, so the content is
 * 2000 px. A counting LoadMoreListener is attached, and the list is scrolled in two steps to find
 * where the first call happens.
 */
package com.valtatia.consult.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A paged list asks for the next page only once its last row is scrolled into view.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreListenerTest {

    private int loads;

    @Test
    public void firesAtTheEndOfTheListAndNotBefore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RowAdapter(20));
        list.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        // 20 rows of 100 px in a 1000 px list
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 1000);
        // Layout alone shows rows 0 to 9, so row 19 is out of view and nothing may load.
        assertEquals(0, loads);

        // At offset 500 the view covers px 500 to 1500, rows 5 to 14, so the last row is still
        // hidden.
        list.scrollBy(0, 500);
        assertEquals(0, loads);

        // A further 600 px would pass the end of the 2000 px content, so the list stops at offset
        // 1000, showing rows 10 to 19.
        list.scrollBy(0, 600);
        assertEquals(1, loads);
    }

    /**
     * Bare Views of a fixed 100 px height keep the row arithmetic exact; binding is empty because
     * the rows show no data.
     */
    private static class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        RowAdapter(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
