/*
 * Checks the patient health-file screen. It opens with a header and one row per scale, a tapped
 * scale expands into its result rows, and a tapped result starts WebActivity with a report URL,
 * which the test then fetches over HTTP. The static helpers are shared with BookingRulesTest,
 * which asserts on the same rows.
 */
package com.valtatia.consult.booking;

import static com.valtatia.consult.TestSupport.settle;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.DangAnActivity;
import com.valtatia.consult.activity.WebActivity;
import com.valtatia.consult.helper.DateFormatter;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The patient's health file: scales from DANGAN_BASEINFO, a scale's results under it, a result's report page. */
@RunWith(RobolectricTestRunner.class)
public class HealthFileTest {

    /**
     * Scale names exactly as the list shows them; BookingRulesTest uses them too.
     */
    static final String SAS = "焦虑自评量表(SAS)";
    static final String SDS = "抑郁自评量表(SDS)";

    @Rule
    public final TestSupport.Server server = new TestSupport.Server(false, true);

    /** Opens the health file as the booking detail does (an int "userid") and returns its list. */
    static RecyclerView openFile(int userId) {
        // setup() takes the activity through create, start and resume, so its load has been
        // requested when the list is returned, though rows may still be empty until settle sees
        // them.
        DangAnActivity file = Robolectric.buildActivity(DangAnActivity.class,
                new Intent().putExtra("userid", userId)).setup().get();
        return (RecyclerView) file.findViewById(R.id.dangan_recycler);
    }

    /** The header title, scale names and result dates, row by row. */
    static List<String> rows(RecyclerView list) {
        // For each row this takes whichever of the three ids the row's layout contains, in this
        // order: header title, scale name or result date.
        return BookingTabs.texts(list, R.id.dangan_header_title, R.id.dangan_scale_name, R.id.dangan_result_date);
    }

    static void tap(RecyclerView list, int position, int id) {
        // Scrolls first because findViewHolderForAdapterPosition finds only holders that are laid
        // out; the assertion fails the test if the position never appears.
        list.scrollToPosition(position);
        assertTrue(settle(() -> list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /**
     * Uses the app's own DateFormatter, so expected dates match the screen in whatever time zone
     * the test runs.
     */
    static String date(long time) {
        return DateFormatter.formatDate(time);
    }

    @Test
    public void scalesExpandToResultsAndAResultOpensItsReport() throws Exception {
        RecyclerView list = openFile(2001);
        String title = list.getContext().getString(R.string.check_history);
        // Expanding SAS inserts its 12 results after it, giving 15 rows with SDS last; the first
        // results are in ascending time order.
        assertTrue(settle(() -> rows(list).equals(asList(title, SAS, SDS))));
        tap(list, 1, R.id.dangan_scale_layout);
        List<String> rows = rows(list);
        assertEquals(15, rows.size());
        assertEquals(asList(title, SAS, date(1746496800000L), date(1747274400000L)), rows.subList(0, 4));
        assertEquals(SDS, rows.get(14));

        // Position 2 is SAS's first result; tapping its result layout starts WebActivity with a
        // title and URL extra.
        tap(list, 2, R.id.dangan_result_layout);
        Intent report = shadowOf((DangAnActivity) list.getContext()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(list.getContext().getString(R.string.header_report), report.getStringExtra("head"));
        // Fetches the report URL directly and checks that the server answers 200 with the
        // patient's name and the result text.
        HttpURLConnection page = (HttpURLConnection) new URL(report.getStringExtra("url")).openConnection();
        assertEquals(200, page.getResponseCode()); // fetched as a WebView would, from the stand-in server
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html.contains("小雨") && html.contains("轻度焦虑"));
    }
}
