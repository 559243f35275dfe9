package com.valtatia.consult.booking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** The main screen's bookings tab as a user reaches it, and what its current page shows. */
final class BookingTabs {

    final MainActivity main;

    private BookingTabs(MainActivity main) {
        this.main = main;
    }

    /** Starts the main screen and taps the bookings tab. */
    static BookingTabs open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my_book).performClick();
        return new BookingTabs(main);
    }

    /**
     * Runs the main looper until the condition holds, moving its clock on 20 ms a round: delayed loads run, and
     * pull-to-refresh scrolling (which posts itself until its time is up) ends instead of spinning at one instant.
     */
    static boolean settle(Callable<Boolean> condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        try {
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
                for (int i = 0; i < 500 && !looper.isIdle(); i++) {
                    looper.runOneTask();
                }
                if (condition.call()) {
                    return true;
                }
                ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    ViewPager pager() {
        return (ViewPager) main.getSupportFragmentManager().findFragmentByTag("mybook").getView()
                .findViewById(R.id.book_view_pager);
    }

    /** The page of the selected tab, as MyBookFragment looks it up. */
    View page() {
        ViewPager pager = pager();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    RecyclerView list() {
        return (RecyclerView) page().findViewById(R.id.recycler_booklist_content);
    }

    void filter(int radioId) {
        page().findViewById(radioId).performClick();
    }

    /** The texts of one view id in each row of the current page's list (bound as the list binds them), e.g. the names. */
    List<String> rows(int textId) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = list();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = (TextView) holder.itemView.findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    List<String> names() {
        return rows(R.id.doctor_info_text_one);
    }
}
