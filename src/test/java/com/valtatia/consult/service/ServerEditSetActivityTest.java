/*
 * Drives ServerEditSetActivity in both modes, chosen by the isswitch extra, and waits each time
 * for four service rows. In switch mode a row's button opens a ConfirmDialog. Confirming sends the
 * change and redraws the icon, but a service without a price gets a second dialog instead. In
 * price mode a row opens a NumberPicker dialog of allowed prices, and the chosen price is sent and
 * shown. Each test reads the result back from the server for consultant 1001.
 */
package com.valtatia.consult.service;

import static com.valtatia.consult.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.ServerEditSetActivity;
import com.valtatia.consult.widget.ConfirmDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Services on and off (switch mode) and their prices (price mode), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerEditSetActivityTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server(true, true);

    /**
     * The list is returned only once all four rows are laid out, because rows are read through
     * findViewHolderForAdapterPosition, which gives null for rows not laid out.
     */
    private static RecyclerView open(boolean isSwitch) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServerEditSetActivity.class).putExtra("isswitch", isSwitch);
        ServerEditSetActivity screen = Robolectric.buildActivity(ServerEditSetActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.server_prices);
        assertTrue(waitUntil(() -> list.getChildCount() == 4));
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int icon(RecyclerView list, int position) {
        ImageButton button = row(list, position).findViewById(R.id.product_status_button);
        // Compares icons by the resource id the drawable was created from, as recorded by
        // Robolectric's shadow.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchIsConfirmedSentAndRedrawnOrAsksForPriceFirst() {
        RecyclerView list = open(true);
        // Row 0 starts switched on, shown by the rating icon.
        assertEquals(R.drawable.find_icon_rating, icon(list, 0));

        row(list, 0).findViewById(R.id.product_status_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The negative button closes the confirm dialog without sending anything.
        confirm.findViewById(R.id.btn_neg).performClick();
        assertFalse(confirm.isShowing());
        // The second tap reuses the same dialog object, so confirm is still the dialog to press.
        row(list, 0).findViewById(R.id.product_status_button).performClick();
        confirm.findViewById(R.id.btn_pos).performClick();
        assertFalse(confirm.isShowing());
        // After the server answers, row 0 is redrawn with the off icon, and the server stores
        // status 0 for the first product.
        assertTrue(waitUntil(() -> icon(list, 0) == R.drawable.find_icon_non_rating));
        assertEquals(0, TestSupport.serverGet("getProductStatus", "{\"consultId\":1001}").getJSONArray("data").getJSONObject(0).getIntValue("status"));

        // the phone service (off) has no price yet: the server flags it and the option dialog says so
        server.data().getJSONArray("consultants").getJSONObject(0).getJSONArray("products").getJSONObject(2).put("amount", 0);
        // With amount 0 on the third stored product, confirming makes the screen show a second
        // ConfirmDialog carrying the service option message. Each of its two buttons is tried
        // once.
        for (int button : new int[] {R.id.btn_neg, R.id.btn_pos}) {
            row(list, 2).findViewById(R.id.product_status_button).performClick();
            confirm.findViewById(R.id.btn_pos).performClick();
            // The wait requires a dialog other than confirm, because confirm stays the latest
            // dialog until the option dialog appears.
            assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog() != confirm));
            Dialog option = ShadowDialog.getLatestDialog();
            assertTrue(option.isShowing());
            assertEquals(option.getContext().getString(R.string.service_option), ((TextView) option.findViewById(R.id.confirm_message)).getText().toString());
            option.findViewById(button).performClick();
            assertFalse(option.isShowing());
        }
        // Neither button turns row 2 on, so its icon stays the off one.
        assertEquals(R.drawable.find_icon_non_rating, icon(list, 2));
    }

    @Test
    public void priceIsPickedAmongAllowedSentAndShown() {
        RecyclerView list = open(false);
        // Price mode shows each service's amount, and row 0 starts at 50.
        assertEquals("50", ((TextView) row(list, 0).findViewById(R.id.product_amount_text)).getText().toString());

        row(list, 0).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker prices = picker.findViewById(R.id.price_picker);
        // Only these four prices can be picked, and the picker's value is an index into them, so
        // setValue(2) selects 80.
        assertArrayEquals(new String[] {"30", "50", "80", "100"}, prices.getDisplayedValues());
        prices.setValue(2);
        // OK closes the picker and sends the price; the row text changes to 80 after the reply,
        // and the server stores 80 for the first product.
        picker.findViewById(R.id.price_ok).performClick();
        assertFalse(picker.isShowing());

        assertTrue(waitUntil(() -> "80".equals(((TextView) row(list, 0).findViewById(R.id.product_amount_text)).getText().toString())));
        assertEquals(80, TestSupport.serverGet("getProductAmount", "{\"consultId\":1001}").getJSONArray("data").getJSONObject(0).getIntValue("amount"));
    }
}
