/*
 * Robolectric tests of the rules under the consultant centre screens, run against the fake server
 * rule, whose data a test may change before opening a screen. The income adapter is bound to four
 * hand-made rows and checked for sign, colour, title and mobile visibility. The message list is
 * checked for its no-more footer and its empty view, and the main screen's update dialog for codes
 * 1 and 2. The field picker is checked to allow at most three choices; consultant data, item
 * counts and row lookup come from the jobs test.
 */
package com.valtatia.consult.center;

import static com.valtatia.consult.TestSupport.settle;
import static com.valtatia.consult.center.CenterJobsTest.consultant;
import static com.valtatia.consult.center.CenterJobsTest.count;
import static com.valtatia.consult.center.CenterJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.ConsultInfoActivity;
import com.valtatia.consult.activity.MainActivity;
import com.valtatia.consult.activity.MyMessageActivity;
import com.valtatia.consult.adapter.IncomeListAdapter;
import com.valtatia.consult.entity.ListIncomeInfo;
import com.valtatia.consult.prefs.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Issue 9: the rules under the jobs (income rows, message list ends, update codes, three fields at most). */
@RunWith(RobolectricTestRunner.class)
public class CenterRulesTest {
    /**
     * A new server per test, since JUnit creates the class anew for each test; edits to
     * server.data() shape what screens opened later in that test receive.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server(true, true);

    /**
     * Sets only the four fields the adapter test varies.
     */
    private static ListIncomeInfo income(int tradeType, int productType, String amount, String mobile) {
        ListIncomeInfo info = new ListIncomeInfo();
        info.setTradeType(tradeType);
        info.setProductType(productType);
        info.setAmount(amount);
        info.setMobile(mobile);
        return info;
    }

    @Test
    public void incomeRowsSignAndColourAmountsByTradeType() {
        Context context = RuntimeEnvironment.getApplication();
        // Trade types 1 and 5 are expected as income (plus sign, orange) and 2 and 4 as outgoing
        // (minus sign, green); only the first two rows carry a mobile number.
        IncomeListAdapter adapter = new IncomeListAdapter(context, Arrays.asList(income(1, 2, "300", "13698765432"),
                income(5, 1, "50", "13698765432"), income(2, 0, "600", ""), income(4, 0, "20", "")));
        String[] amounts = {"+300", "+50", "-600", "-20"};
        int[] colours = {R.color.text_orange, R.color.text_orange, R.color.text_green, R.color.text_green};
        int[] titles = {R.string.income_title_video, R.string.income_title_text, R.string.income_title_withdraw,
                R.string.income_title_refund};
        for (int i = 0; i < amounts.length; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
            adapter.onBindViewHolder(holder, i);
            TextView amount = (TextView) holder.itemView.findViewById(R.id.income_amount);
            assertEquals(amounts[i], amount.getText().toString());
            assertEquals(context.getResources().getColor(colours[i]), amount.getCurrentTextColor());
            assertEquals(context.getString(titles[i]), ((TextView) holder.itemView.findViewById(R.id.income_title)).getText().toString());
            TextView mobile = (TextView) holder.itemView.findViewById(R.id.income_mobile);
            // Rows with an empty mobile must hide the view entirely, GONE rather than INVISIBLE.
            assertEquals(i < 2 ? View.VISIBLE : View.GONE, mobile.getVisibility());
        }
    }

    @Test
    public void messageListOfOnePageEndsWithTheNoMoreFooter() {
        JSONArray messages = consultant(server).getJSONArray("messages");
        // Keeps indexes 0 to 9, one page, so the list should hold ten rows plus a footer.
        messages.subList(10, messages.size()).clear(); // exactly one page
        MyMessageActivity full = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) full.findViewById(R.id.rl_message);
        // Ten messages and the footer at index 10, whose view type 2 is the no-more footer.
        assertTrue(settle(() -> count(list) == 11));
        assertEquals(2, list.getAdapter().getItemViewType(10));
        // Scrolling far past the end must not ask for a second page: the count stays 11 and the
        // last item is still the no-more footer, not a loading one.
        list.scrollBy(0, 100000); // loads no more: no loading footer
        assertEquals(11, count(list));
        assertEquals(2, list.getAdapter().getItemViewType(10));
    }

    @Test
    public void messageListWithoutMessagesShowsTheEmptyView() {
        // With this consultant id the list holds a single item, of view type 3, the empty view.
        AppPreferences.getInstance().putValue("consultid", 1002L); // no messages at all
        MyMessageActivity empty = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        RecyclerView none = (RecyclerView) empty.findViewById(R.id.rl_message);
        assertTrue(settle(() -> count(none) == 1));
        assertEquals(3, none.getAdapter().getItemViewType(0));
    }

    /**
     * Waits until some dialog has shown; callers reset ShadowDialog between uses so an earlier
     * dialog cannot end the wait at once.
     */
    private MainActivity openWithUpdate(int code) {
        server.data().getJSONObject("version").put("versionName", "1.1");
        server.data().getJSONObject("version").put("isUse", code);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != null));
        return main;
    }

    @Test
    public void optionalUpdateMayBeDismissedForcedUpdateExits() {
        MainActivity optional = openWithUpdate(1);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.cancel();
        // The result is not asserted; the wait only lets the cancel take effect before checking
        // that the activity keeps running.
        settle(() -> !offer.isShowing());
        assertFalse(optional.isFinishing());

        // Without the reset the first dialog would still be the latest, so openWithUpdate would
        // return at once and the cancel would hit the wrong dialog.
        ShadowDialog.reset();
        MainActivity forced = openWithUpdate(2);
        ShadowDialog.getLatestDialog().cancel();
        assertTrue(settle(forced::isFinishing));
    }

    @Test
    public void atMostThreeFieldsCanBeSelected() {
        ConsultInfoActivity info = Robolectric.buildActivity(ConsultInfoActivity.class).setup().get();
        RecyclerView fields = (RecyclerView) info.findViewById(R.id.consult_info_recycler);
        // Three of six fields are chosen, so the cap is reached and only the chosen rows' buttons
        // stay enabled.
        assertTrue(settle(() -> count(fields) == 6));
        boolean[] enabled = new boolean[6];
        for (int i = 0; i < 6; i++) {
            enabled[i] = row(fields, i).findViewById(R.id.field_button).isEnabled();
        }
        assertTrue(Arrays.equals(new boolean[]{true, false, false, true, false, true}, enabled)); // 1, 4, 6 chosen

        // Deselecting row 0 leaves two chosen, enabling row 1; choosing row 1 makes three again,
        // so row 0 and row 2 are disabled. The always-true settle only gives the clicks time to
        // apply.
        row(fields, 0).findViewById(R.id.field_button).performClick();
        settle(() -> true);
        assertTrue(row(fields, 1).findViewById(R.id.field_button).isEnabled());
        row(fields, 1).findViewById(R.id.field_button).performClick();
        settle(() -> true);
        assertFalse(row(fields, 0).findViewById(R.id.field_button).isEnabled());
        assertFalse(row(fields, 2).findViewById(R.id.field_button).isEnabled());
    }
}
