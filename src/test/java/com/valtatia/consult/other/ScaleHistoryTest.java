/*
 * Drives ScaleHistoryActivity under Robolectric against the server from TestSupport.Server. It
 * opens the screen for user 2001 and scale 1, then waits until the first page of ten results
 * shows. The helpers read the list through its adapter: rows leaves out footer views, and row with
 * a negative position fetches the last adapter item, which is how the tests reach the load-more
 * footer. The tests cover opening a result's report in WebActivity, paging to the end, refreshing
 * back to page one, CustomScrollView's scroll callback, and read marks that survive a new visit.
 */
package com.valtatia.consult.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.ScaleHistoryActivity;
import com.valtatia.consult.activity.WebActivity;
import com.valtatia.consult.entity.ScaleEntity;
import com.valtatia.consult.widget.CustomScrollView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;

/**
 * A scale's past results for a user, against the stand-in server (user 2001 has 12 results for scale 1, 10 a page).
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleHistoryTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server(true, true);

    /**
     * Builds the activity through setup() so it is created, started and resumed. It then blocks
     * until exactly ten result rows show, so a wrong first page fails here rather than in a later
     * assertion.
     */
    private static ScaleHistoryActivity open() {
        ScaleEntity scale = new ScaleEntity();
        scale.setScaleId(1);
        scale.setScaleName("焦虑自评量表(SAS)");
        // The scale entity and user id go in as the scale and userid extras, and the screen's
        // title is later expected to equal the scale name set here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScaleHistoryActivity.class)
                .putExtra("userid", "2001").putExtra("scale", scale);
        ScaleHistoryActivity activity = Robolectric.buildActivity(ScaleHistoryActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Loading is asynchronous, so the wait must come before any row is read. waitUntil's
        // result is asserted so that a timeout fails the test.
        assertTrue(TestSupport.waitUntil(() -> rows(list) == 10));
        return activity;
    }

    /**
     * Counts data rows only, because the adapter's count includes footer views: with ten results
     * and one footer, getCount is 11 and this returns 10. It returns 0 while no adapter is set, so
     * it can be polled before the first load.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // A negative position maps to the last adapter item, which is the footer: with 10 rows and
        // one footer, -1 becomes 10. Passing a null convertView inflates a fresh view on each
        // call, so a view fetched earlier does not show later changes.
        return adapter.getView(position < 0 ? adapter.getCount() - 1 : position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheResultsNewestFirstAndARowOpensItsReport() throws Exception {
        ScaleHistoryActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // head_title is looked up from the decor view because it sits in the activity's header,
        // not in a list row.
        assertEquals("焦虑自评量表(SAS)", text(activity.getWindow().getDecorView(), R.id.head_title));
        View first = row(list, 0);
        assertEquals("正常范围", text(first, R.id.history_conclusion));
        // Row 0 is the newest result, and it starts in the unread state.
        assertEquals("未读", text(first, R.id.history_state));

        // Clicking row 0 must start WebActivity with a report link for that row's result id and
        // switch the row to the read state.
        list.performItemClick(first, 0, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("测试结果", web.getStringExtra("head"));
        // The url extra arrives URL-encoded, so it is decoded before being compared with the plain
        // JSON query.
        String url = URLDecoder.decode(web.getStringExtra("url"), "UTF-8");
        assertEquals(server.baseUrl() + "/consult/v3/getTestReport?json={\"resultId\":9002}", url);
        // Row 0 is fetched again because row() inflates a new view; the view held in first would
        // still show the old text.
        assertEquals("已读", text(row(list, 0), R.id.history_state));
    }

    @Test
    public void loadMoreStopsAfterTheLastPageAndRefreshStartsAgainFromPageOne() {
        ScaleHistoryActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        View pull = activity.findViewById(R.id.pulllayout);
        View scroll = activity.findViewById(R.id.scrollview);
        assertEquals("正在加载更多…", text(row(list, -1), R.id.footer_text));

        // The second page adds two results, for 12 in total. The footer then shows the end text
        // and hides its progress bar.
        activity.loadMore();
        assertTrue(TestSupport.waitUntil(() -> rows(list) == 12));
        assertEquals("没有更多记录了", text(row(list, -1), R.id.footer_text));
        assertEquals(View.GONE, row(list, -1).findViewById(R.id.footer_progressbar).getVisibility());
        // At the end loadMore sends nothing, so the pull (refused while a request is out) stays allowed.
        activity.loadMore();
        // Only the scroll view is passed as content. A true result means a pull refresh may start
        // now.
        assertTrue(activity.checkCanDoRefresh(null, scroll, null));

        // The refresh is started directly on the pull layout and reloads from the first page. The
        // list drops back to ten rows and the footer returns to the loading-more text.
        activity.onRefreshBegin((in.srain.cube.views.ptr.PtrFrameLayout) pull);
        assertTrue(TestSupport.waitUntil(() -> rows(list) == 10));
        assertEquals("正在加载更多…", text(row(list, -1), R.id.footer_text));
    }

    @Test
    public void aScrollViewWithoutABottomListenerScrollsToTheBottomAndTellsScrollListeners() {
        // Content 300 high inside a 100 by 100 viewport leaves a scroll range of 300 - 100 = 200,
        // so scrollTo(0, 200) reaches the bottom without being clamped.
        CustomScrollView scroll = new CustomScrollView(RuntimeEnvironment.getApplication());
        View content = new View(RuntimeEnvironment.getApplication());
        content.setMinimumHeight(300);
        scroll.addView(content);
        // Measure and layout must run before scrolling; without them the child has no height and
        // the scroll range is zero.
        scroll.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 100, 100);
        // A one-element array lets the lambda record the y it receives, and -1 means no callback
        // came.
        int[] told = {-1};
        scroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> told[0] = y);
        scroll.scrollTo(0, 200);
        assertEquals(200, told[0]);
    }

    @Test
    public void readResultsAreRememberedForTheNextVisit() {
        ScaleHistoryActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Row 1 is opened rather than row 0, so the next visit can show that only the opened
        // result keeps its read mark.
        list.performItemClick(row(list, 1), 1, 0);
        // Back finishes the activity, so the read mark has to outlast this instance before a
        // second one is built from scratch.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // open() waits for the first page again. Row 0 still unread and row 1 read show that the
        // mark stayed with the result that was opened.
        ListView again = (ListView) open().findViewById(R.id.listview);
        assertEquals("未读", text(row(again, 0), R.id.history_state));
        assertEquals("已读", text(row(again, 1), R.id.history_state));
    }
}
