/*
 * Drives the service-address list screen end to end against the rule's test server. open waits for
 * the list to finish loading. edit plays the editor screen that the list started for a result,
 * then feeds its result back. saved reads the server's own copy of the addresses. The first test
 * starts from two addresses: it rejects a blank entry, then adds, edits and deletes. The second
 * test starts with none and checks that the footer row shows before the first add and after the
 * last delete.
 */
package com.valtatia.consult.service;

import static com.valtatia.consult.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.ServerLocationAddActivity;
import com.valtatia.consult.activity.ServerLocationSetActivity;
import com.valtatia.consult.prefs.AppPreferences;
import com.valtatia.consult.widget.LoadingDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Service addresses: the list, adding and editing in ServerLocationAddActivity, deleting with a row's delete button.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerLocationSetActivityTest {

    /**
     * Supplies the server that both screens talk to and that saved() reads; the second test edits
     * its data before the screen opens.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server(true, true);

    /**
     * Builds the screen through setup and waits until the add button is visible and the
     * RecyclerView holds exactly rows child views, so the first load is over; the loading dialog
     * must already be gone then.
     */
    private static ServerLocationSetActivity open(int rows) {
        ServerLocationSetActivity screen = Robolectric.buildActivity(ServerLocationSetActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.address_list);
        assertTrue(waitUntil(() -> screen.findViewById(R.id.address_add_btn).getVisibility() == View.VISIBLE && list.getChildCount() == rows));
        assertFalse(loadingShown());
        return screen;
    }

    /**
     * Robolectric keeps every dialog that was ever shown in this list, dismissed ones included, so
     * only a LoadingDialog that is still showing counts.
     */
    private static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    /**
     * Reads the child view with the given id from the row laid out at that adapter position; in
     * the empty-list test, position 0 is the footer row.
     */
    private static TextView text(ServerLocationSetActivity screen, int position, int id) {
        RecyclerView list = screen.findViewById(R.id.address_list);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Runs the editor that the list opened with this text and hands its result back to the list. */
    private static void edit(ServerLocationSetActivity screen, String address) {
        // get (not peek) consumes the recorded start, so a later call sees the next one; the list
        // must have used request code 1004.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1004, request.requestCode);
        ServerLocationAddActivity editor = Robolectric.buildActivity(ServerLocationAddActivity.class, request.intent).setup().get();
        ((EditText) editor.findViewById(R.id.service_address)).setText(address);
        editor.findViewById(R.id.save_btn).performClick();
        assertTrue(waitUntil(editor::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Hands the editor's result intent to the list as its result callback, then idles the main
        // looper so the list's posted work runs before the caller checks rows.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        shadowOf(editor.getMainLooper()).idle();
    }

    private static JSONArray saved() {
        return TestSupport.serverGet("getConsultAddress", "{\"consultId\":1001}").getJSONArray("data");
    }

    @Test
    public void addressesAreListedAddedEditedAndDeleted() {
        ServerLocationSetActivity screen = open(2);
        // The rule's server data holds two addresses, and this text must be the first of them.
        assertEquals("杭州市西湖区文三路90号 心理咨询中心3楼", text(screen, 0, R.id.address_text).getText().toString());

        screen.findViewById(R.id.address_add_btn).performClick();
        // peek leaves the request recorded, so edit() can still take it after the blank attempt
        // below.
        ShadowActivity.IntentForResult request = shadowOf(screen).peekNextStartedActivityForResult();
        ServerLocationAddActivity empty = Robolectric.buildActivity(ServerLocationAddActivity.class, request.intent).setup().get();
        ((EditText) empty.findViewById(R.id.service_address)).setText("  ");
        empty.findViewById(R.id.save_btn).performClick();
        assertEquals(empty.getString(R.string.address_empty_message), ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        // The new address lands at position 2, after the two loaded ones, and the add sets the
        // consultaddress preference.
        edit(screen, "杭州市滨江区江南大道100号");
        assertEquals("杭州市滨江区江南大道100号", text(screen, 2, R.id.address_text).getText().toString());
        assertTrue(AppPreferences.getInstance().getBoolean("consultaddress"));

        // Clicking a row's text opens the editor for that row; the edit must show on screen and
        // also be on the server at index 0.
        text(screen, 0, R.id.address_text).performClick();
        edit(screen, "杭州市西湖区文三路92号");
        assertEquals("杭州市西湖区文三路92号", text(screen, 0, R.id.address_text).getText().toString());
        assertEquals("杭州市西湖区文三路92号", saved().getJSONObject(0).getString("address"));

        // The delete shows the loading dialog while its request runs. Waiting for both the server
        // count of 2 and the dialog to close ensures the list has been updated, so the added
        // address has moved from position 2 to 1.
        text(screen, 1, R.id.address_delete_button).performClick();
        assertTrue(loadingShown());
        assertTrue(waitUntil(() -> saved().size() == 2 && !loadingShown()));
        assertEquals("杭州市滨江区江南大道100号", text(screen, 1, R.id.address_text).getText().toString());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.address_list)).getAdapter().getItemCount());
    }

    @Test
    public void emptyListShowsItsEmptyViewUntilTheFirstAddressAndAfterTheLastDelete() {
        // Empties the first consultant's address array in the server data before the screen loads.
        server.data().getJSONArray("consultants").getJSONObject(0).getJSONArray("addresses").clear();
        // With no addresses the list holds a single row, the footer, whose text is module_default.
        ServerLocationSetActivity screen = open(1);
        assertEquals(screen.getString(R.string.module_default), text(screen, 0, R.id.footer_text).getText().toString());

        screen.findViewById(R.id.address_add_btn).performClick();
        edit(screen, "杭州市滨江区江南大道100号");
        assertEquals("杭州市滨江区江南大道100号", text(screen, 0, R.id.address_text).getText().toString());

        text(screen, 0, R.id.address_delete_button).performClick();
        // After the only address is deleted, the footer row is back at position 0 and the server
        // keeps none.
        assertTrue(waitUntil(() -> !loadingShown() && text(screen, 0, R.id.footer_text) != null));
        assertEquals(0, saved().size());
    }
}
