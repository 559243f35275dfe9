/*
 * Drives the weekly schedule screen. The days list picks a weekday, and the slots list shows that
 * day's 13 grid rows, each with coloured squares for work types. A slot tap opens a dialog whose
 * four work type rows are toggled before its save button is pressed. The screen's save button then
 * sends the week, and the tests read the stored slots back from the server through
 * returnConsultDate. The helpers wait whenever a day is reloaded, because the slot adapter is
 * replaced asynchronously and rows must be laid out before they are clicked or read.
 */
package com.valtatia.consult.service;

import static com.valtatia.consult.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.ScheduleSetActivity;
import com.valtatia.consult.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The weekly schedule: a day's slots, a slot edited in ScheduleDialog, and the edits saved.
 * Grid rows of a day: 0 the morning header, 1 08:00, 2 09:00 (seed: work types 1,2 on Monday), ...
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleSetActivityTest {

    /**
     * These are adapter rows in the dialog's type list, which runs 3, 1, 2, 4. So TEXT, row 1, is
     * type 1; PHONE, row 0, is type 3; and FACE, row 3, is type 4.
     */
    private static final int TEXT = 1, PHONE = 0, FACE = 3; // rows of the work type list: 3, 1, 2, 4
    /**
     * Compared with a square's ColorDrawable colour: GREY for an unset square, TEXT_COLOUR for a
     * square holding the text type.
     */
    private static final int GREY = 0xffdbe2ef, TEXT_COLOUR = 0xff528ffd;

    @Rule
    public final TestSupport.Server server = new TestSupport.Server(true, true);
    private ScheduleSetActivity screen;
    private RecyclerView days, slots;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(ScheduleSetActivity.class).setup().get();
        days = screen.findViewById(R.id.type_view);
        slots = screen.findViewById(R.id.time_view);
        // A day counts as shown once the slots list is visible with more than two children laid
        // out, and each day has 13 adapter rows.
        assertTrue(waitUntil(() -> slots.getVisibility() == View.VISIBLE && slots.getChildCount() > 2));
        assertEquals(13, slots.getAdapter().getItemCount());
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int square(int position, int id) {
        // The square's background must be a ColorDrawable, or this cast fails.
        return ((ColorDrawable) row(slots, position).findViewById(id).getBackground()).getColor();
    }

    private void openDay(int index) {
        // The current adapter is kept so the wait can tell when the clicked day's adapter has
        // replaced it; a check on visibility alone could pass on the old day.
        RecyclerView.Adapter shown = slots.getAdapter();
        row(days, index).performClick();
        assertTrue(waitUntil(() -> slots.getAdapter() != shown && slots.getVisibility() == View.VISIBLE && slots.getChildCount() > 2));
    }

    /** Taps a slot, toggles these work type rows in ScheduleDialog and saves the dialog. */
    private Dialog editSlot(int position, int... typeRows) {
        row(slots, position).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView types = dialog.findViewById(R.id.plan_desc_types);
        // The dialog's four type rows load asynchronously and must be laid out before they are
        // toggled.
        assertTrue(waitUntil(() -> types.getChildCount() == 4));
        for (int typeRow : typeRows) {
            row(types, typeRow).performClick();
        }
        return dialog;
    }

    private static JSONObject savedSlot(int weekday, int index) {
        // Queries the server's stored week for consultant 1001 by weekday; the first entry's
        // values array is indexed by slot.
        return TestSupport.serverGet("returnConsultDate", "{\"consultId\":1001,\"weekday\":" + weekday + "}")
                .getJSONArray("data").getJSONObject(0).getJSONArray("values").getJSONObject(index);
    }

    @Test
    public void slotEditIsWrittenBackCachedAndSaved() {
        // Saving before any slot is set is refused with the empty-plan toast.
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals(screen.getString(R.string.plan_setting_empty), ShadowToast.getTextOfLatestToast());

        assertEquals(GREY, square(1, R.id.schedule_square_two));
        Dialog dialog = editSlot(1, TEXT);
        assertEquals("周一 08:00", ((TextView) dialog.findViewById(R.id.plan_desc_title)).getText().toString());
        dialog.findViewById(R.id.save_btn2).performClick();
        assertFalse(dialog.isShowing());
        // The dialog's save writes the change back to slot 1, whose square turns the text colour.
        assertTrue(waitUntil(() -> square(1, R.id.schedule_square_two) == TEXT_COLOUR));

        // Switching to day 1 and back rebuilds day 0, and the edit must survive the switch.
        openDay(1);
        openDay(0);
        assertEquals(TEXT_COLOUR, square(1, R.id.schedule_square_two));

        screen.findViewById(R.id.save_btn).performClick();
        // A successful save sets the consultdate preference, and the test waits for it before
        // reading the server.
        assertTrue(waitUntil(() -> AppPreferences.getInstance().getBoolean("consultdate")));
        assertEquals(screen.getString(R.string.tip_success_sub), ShadowToast.getTextOfLatestToast());
        // Weekday 2 is Monday in the server's numbering, and index 0 is its first slot, 08:00, now
        // holding type 1.
        assertEquals("1", savedSlot(2, 0).getString("workType"));
    }

    @Test
    public void sundayIsTheLastRowAndClearedSlotsAreSentOff() {
        // Day 6, the last row of the days list, is Sunday, as the dialog title confirms.
        openDay(6);
        // PHONE and FACE are rows 0 and 3, so types 3 and 4 are saved as the string 3,4.
        Dialog dialog = editSlot(1, PHONE, FACE);
        assertTrue(((TextView) dialog.findViewById(R.id.plan_desc_title)).getText().toString().startsWith("周日"));
        dialog.findViewById(R.id.save_btn2).performClick();

        openDay(0);
        // Grid row 2 is Monday 09:00, which starts with types 1 and 2. No type rows are toggled;
        // the clear button empties the slot instead.
        dialog = editSlot(2);
        dialog.findViewById(R.id.plan_desc_clear).performClick();
        dialog.findViewById(R.id.save_btn2).performClick();
        assertTrue(waitUntil(() -> square(2, R.id.schedule_square_two) == GREY));

        screen.findViewById(R.id.save_btn).performClick();
        assertTrue(waitUntil(() -> AppPreferences.getInstance().getBoolean("consultdate")));
        JSONObject sunday = savedSlot(1, 0);
        // Sunday 08:00 is stored with status 1 and types 3,4. Monday 09:00, weekday 2 index 1, is
        // stored with status 0 and no workType, so a cleared slot is sent rather than dropped.
        assertEquals(1, sunday.getIntValue("status"));
        assertEquals("3,4", sunday.getString("workType"));
        JSONObject monday = savedSlot(2, 1);
        assertEquals(0, monday.getIntValue("status"));
        assertNull(monday.getString("workType"));
    }
}
