/*
 * Checks the rules behind the consultant's booking screens by running the real activities under
 * Robolectric against the test server. Booking lists are reached through BookingTabs, which opens
 * the main screen's bookings tab and reads each row by binding every adapter position. Loads
 * arrive asynchronously, so assertions go through settle, which polls until a condition holds. The
 * health-file test reuses HealthFileTest's openFile, rows and tap helpers and its scale-name
 * constants, so its expected rows depend on that file's data.
 */
package com.valtatia.consult.booking;

import static com.valtatia.consult.TestSupport.settle;
import static com.valtatia.consult.booking.BookingTabs.shown;
import static com.valtatia.consult.booking.HealthFileTest.SAS;
import static com.valtatia.consult.booking.HealthFileTest.SDS;
import static com.valtatia.consult.booking.HealthFileTest.date;
import static com.valtatia.consult.booking.HealthFileTest.rows;
import static com.valtatia.consult.booking.HealthFileTest.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.OrderInfoActivity;
import com.valtatia.consult.fragment.AdviceFragment;
import com.valtatia.consult.fragment.SymptomFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules under the booking jobs: list filters, the paging end, the required diagnosis, health-file groups. */
@RunWith(RobolectricTestRunner.class)
public class BookingRulesTest {

    /**
     * Expected name-cell text for one booking, compared exactly as the list shows it; several
     * assertions below share it.
     */
    private static final String MASKED = "158*******2";

    /**
     * Serves the data each screen loads; JUnit builds a new test instance per method, so each test
     * gets its own rule object.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server(false, true);

    /**
     * Selects a tab by index in the bookings page's TabLayout; it looks in the main screen's view
     * tree, so the tab layout must already exist, which open() waits for.
     */
    private static void selectTab(BookingTabs tabs, int position) {
        ((TabLayout) tabs.main.findViewById(R.id.book_tab_layout)).getTabAt(position).select();
    }

    /**
     * Taps a status radio on the current page and waits until the names are exactly the given
     * ones, in that order.
     */
    private static void assertFiltered(BookingTabs tabs, int radioId, String... names) {
        // Lets 2 s of looper time run first, so the pull-to-refresh header from the previous load
        // has closed before the next filter is tapped.
        BookingTabs.pass(2000);
        tabs.filter(radioId);
        assertTrue(settle(() -> tabs.names().equals(asList(names))));
    }

    @Test
    public void tabsSendTheirProductTypeAndRadiosTheirStatus() {
        BookingTabs tabs = BookingTabs.open();
        // The first tab shows two bookings; names come from each row's first info text.
        assertTrue(settle(() -> tabs.names().equals(asList("小雨", "阿杰"))));
        // Each tab sends its own product type, so tab 1 narrows to one booking and tab 3 to two
        // others.
        selectTab(tabs, 1);
        assertTrue(settle(() -> tabs.names().equals(asList("阿杰"))));
        selectTab(tabs, 3);
        assertTrue(settle(() -> tabs.names().equals(asList(MASKED, "小雨"))));
        // Tab 3's rows also carry an address in the fifth info text.
        assertEquals("杭州市西湖区文三路90号 心理咨询中心3楼", tabs.rows(R.id.doctor_info_text_five).get(0));

        // Tab 2 holds all three bookings; the status radios split them one each, and the "all"
        // radio restores the full list in its original order.
        selectTab(tabs, 2);
        assertTrue(settle(() -> tabs.names().equals(asList("小雨", "阿杰", MASKED))));
        assertFiltered(tabs, R.id.radio_booklist_recovered, "小雨");
        assertFiltered(tabs, R.id.radio_booklist_online, MASKED);
        assertFiltered(tabs, R.id.radio_booklist_disuse, "阿杰");
        assertFiltered(tabs, R.id.radio_booklist_all, "小雨", "阿杰", MASKED);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheTotalIsReached() {
        // Adds 12 bookings to the first consultant, each with a consultDate 1 ms earlier than the
        // last, so their order is fixed.
        JSONArray books = server.data().getJSONArray("consultants").getJSONObject(0).getJSONArray("books");
        for (int i = 0; i < 12; i++) {
            books.add(new JSONObject().fluentPut("bookId", 5000 + i).fluentPut("userId", 2001).fluentPut("bookType", 1)
                    .fluentPut("consultDate", 1740000000000L - i).fluentPut("symptomName", "焦虑").fluentPut("status", 4));
        }
        BookingTabs tabs = BookingTabs.open();
        selectTab(tabs, 1);
        // The first page stops at 10 rows.
        assertTrue(settle(() -> tabs.names().size() == 10));

        RecyclerView list = tabs.list();
        list.scrollBy(0, 100000);
        // Scrolling to the end loads the next page: 13 rows, the one existing booking of this tab
        // plus the 12 added.
        assertTrue(settle(() -> tabs.names().size() == 13));
        RecyclerView.Adapter adapter = list.getAdapter();
        // View type 2 on the last item is the footer the list shows once the total is reached.
        assertEquals(2, adapter.getItemViewType(adapter.getItemCount() - 1));
        // After the header settles, a second scroll to the end must not load anything new, so the
        // footer is still last.
        BookingTabs.pass(500);
        list.scrollBy(0, 100000);
        assertEquals(2, adapter.getItemViewType(adapter.getItemCount() - 1));
    }

    @Test
    public void adviceNeedsAChosenDiagnosis() {
        // Opens booking 4001 through BookingDetailTest and goes to the advice form.
        OrderInfoActivity activity = BookingDetailTest.openBooking(4001);
        activity.findViewById(R.id.order_info_advise).performClick();
        AdviceFragment advice = shown(activity, AdviceFragment.class);
        BookingAdviceTest.view(advice, R.id.input_advice_advice).setText("每天运动半小时");
        // Saving advice text with no diagnosis chosen is refused with the empty-symptom toast.
        BookingAdviceTest.view(advice, R.id.save_btn).performClick();
        assertEquals(activity.getString(R.string.message_advice_empty_symptom), ShadowToast.getTextOfLatestToast());

        // The diagnosis picker lists 5 symptoms; saving with none chosen toasts the choose tip and
        // keeps the picker visible.
        BookingAdviceTest.view(advice, R.id.button_advice_symptom).performClick();
        SymptomFragment symptoms = shown(activity, SymptomFragment.class);
        RecyclerView list = (RecyclerView) symptoms.getView().findViewById(R.id.symptom_recycler_view);
        assertTrue(settle(() -> list.getChildCount() == 5));
        BookingAdviceTest.view(symptoms, R.id.save_btn).performClick();
        assertEquals(activity.getString(R.string.choose_diagnosis_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(symptoms.isVisible());

        // Back pops only the picker, returning to the same AdviceFragment instance.
        activity.onBackPressed();
        assertTrue(shown(activity, AdviceFragment.class) == advice && !symptoms.isAdded());
    }

    @Test
    public void healthFileGroupsExpandAndCollapseInPlace() {
        RecyclerView list = HealthFileTest.openFile(2001);
        String title = list.getContext().getString(R.string.check_history);
        // Date text of the single SDS result, formatted the way the list formats it.
        String sds = date(1746496800000L);
        // Collapsed, the file is the header plus the two scale rows.
        assertTrue(settle(() -> rows(list).equals(asList(title, SAS, SDS))));
        // Expanding SDS at position 2 inserts its one result just below it.
        tap(list, 2, R.id.dangan_scale_layout);
        assertEquals(asList(title, SAS, SDS, sds), rows(list));
        // Expanding SAS as well adds its 12 results between it and SDS: 3 + 1 + 12 = 16 rows, with
        // SDS and its result at 14 and 15.
        tap(list, 1, R.id.dangan_scale_layout);
        assertEquals(16, rows(list).size());
        assertEquals(asList(SDS, sds), rows(list).subList(14, 16));

        // SDS has moved to position 14; tapping it there collapses it in place, leaving 15 rows,
        // and its check icon returns to the collapsed drawable.
        tap(list, 14, R.id.dangan_scale_layout);
        assertEquals(15, rows(list).size());
        assertEquals(SDS, rows(list).get(14));
        ImageView check = (ImageView) list.findViewHolderForAdapterPosition(14).itemView.findViewById(R.id.dangan_scale_check);
        assertEquals(R.drawable.ic_scale_collapsed, shadowOf(check.getDrawable()).getCreatedFromResId());
        // Collapsing SAS brings back the three starting rows.
        tap(list, 1, R.id.dangan_scale_layout);
        assertEquals(asList(title, SAS, SDS), rows(list));
    }
}
