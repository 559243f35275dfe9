package com.valtatia.consult.booking;

import static com.valtatia.consult.TestSupport.settle;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** The main screen's bookings tab as a user reaches it, and what its current page shows. */
final class BookingTabs {

    final MainActivity main;

    private BookingTabs(MainActivity main) {
        this.main = main;
    }

    /** Starts the main screen and taps the bookings tab, waiting for it to show. */
    static BookingTabs open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my_book).performClick();
        settle(() -> main.findViewById(R.id.book_tab_layout) != null);
        return new BookingTabs(main);
    }

    /**
     * Lets ms of the main looper's time pass, e.g. while the pull-to-refresh header closes after a load (a plain
     * idle, as starting another activity does, would spin on its scrolling at one instant).
     */
    static void pass(long ms) {
        long end = SystemClock.uptimeMillis() + ms;
        settle(() -> SystemClock.uptimeMillis() >= end);
    }

    /** Waits until a fragment of this type is added and shown on the screen, and returns it. */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        settle(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isVisible() && found.isEmpty()) {
                    found.add(type.cast(f));
                }
            }
            return !found.isEmpty();
        });
        return found.isEmpty() ? null : found.get(0);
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

    List<String> rows(int textId) {
        return texts(list(), textId);
    }

    /** The texts of the first of these view ids in each row of a list, bound as the list binds them. */
    static List<String> texts(RecyclerView list, int... textIds) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            for (int id : textIds) {
                TextView text = (TextView) holder.itemView.findViewById(id);
                if (text != null) {
                    texts.add(text.getText().toString());
                    break;
                }
            }
        }
        return texts;
    }

    List<String> names() {
        return rows(R.id.doctor_info_text_one);
    }
}
