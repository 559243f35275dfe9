package com.valtatia.consult.booking;

import static com.valtatia.consult.TestSupport.settle;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.OrderInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The bookings tab: tabs and status filter, a booking finished in its detail, pull to refresh, empty view. */
@RunWith(RobolectricTestRunner.class)
public class BookingListTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server(false, true);

    @Test
    public void finishedBookingShowsOnReturnAndLeavesTheFilterOnRefresh() {
        BookingTabs tabs = BookingTabs.open();
        assertTrue(settle(() -> tabs.names().equals(asList("小雨", "阿杰"))));
        ((TabLayout) tabs.main.findViewById(R.id.book_tab_layout)).getTabAt(2).select();
        BookingTabs.pass(2000);
        tabs.filter(R.id.radio_booklist_recovered);
        assertTrue(settle(() -> tabs.names().equals(asList("小雨"))));

        BookingTabs.pass(3000);
        // Clicking the row starts the detail for a result; the test then builds that detail itself
        // from the same booking id.
        tabs.list().getChildAt(0).performClick();
        IntentForResult open = shadowOf(tabs.main).getNextStartedActivityForResult();
        assertEquals(4001, open.intent.getIntExtra("orderid", 0));
        OrderInfoActivity detail = BookingDetailTest.openBooking(4001);
        View action = detail.findViewById(R.id.order_info_action);
        action.performClick();
        assertTrue(settle(() -> !action.isEnabled()));
        detail.onBackPressed();
        // receiveResult hands the detail's result code to the list as the system would, and the
        // row's status text then reads finished.
        shadowOf(tabs.main).receiveResult(open.intent, shadowOf(detail).getResultCode(), null);
        assertEquals(asList(tabs.main.getString(R.string.book_status_finished)), tabs.rows(R.id.doctor_info_text_two));

        BookingTabs.pass(2000);
        // The pull gesture goes to the refresh view of the page now showing.
        pullDown(tabs.page().findViewById(R.id.ptr_booklist_refresh));
        assertTrue(settle(() -> tabs.rows(R.id.footer_text).equals(asList(tabs.main.getString(R.string.text_book_empty)))));
    }

    @Test
    public void aFailedRefreshLeavesTheListInStepWithItsRows() {
        BookingTabs tabs = BookingTabs.open();
        assertTrue(settle(() -> tabs.names().equals(asList("小雨", "阿杰"))));
        // With the server stopped, the refresh request cannot be answered.
        server.stop();
        BookingTabs.pass(2000);
        pullDown(tabs.page().findViewById(R.id.ptr_booklist_refresh));
        RecyclerView list = tabs.list();
        // After the failed refresh the list must hold exactly one child, the footer row, with no
        // stale booking rows left beside it.
        assertTrue(settle(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.footer_text) != null));
        server.start(); // the rule stops it after the test
    }

    /**
     * Sends a down, 30 moves from y 120 to 700 in 20-pixel steps, and an up, all stamped with the
     * same time t.
     */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
    }
}
