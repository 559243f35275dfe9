package com.valtatia.consult.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.DangAnActivity;
import com.valtatia.consult.activity.OrderInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Booking detail: shown from BOOK_INFO, call the patient, open the health file, finish the booking. */
@RunWith(RobolectricTestRunner.class)
public class BookingDetailTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server(false, true);

    /** Opens OrderInfoActivity for a booking as the list does and waits for its detail. */
    static OrderInfoActivity openBooking(int bookId) {
        // The booking id goes in the int extra "orderid", the same extra the list screen is
        // checked to send.
        OrderInfoActivity activity = Robolectric.buildActivity(OrderInfoActivity.class,
                new Intent().putExtra("orderid", bookId)).setup().get();
        // settle runs the looper until R.id.order_info_name is found; its presence is taken as the
        // detail having loaded.
        assertTrue(TestSupport.settle(() -> activity.findViewById(R.id.order_info_name) != null));
        return activity;
    }

    @Test
    public void detailCallsOpensHealthFileAndFinishes() {
        OrderInfoActivity activity = openBooking(4001);
        assertEquals("小雨", ((TextView) activity.findViewById(R.id.order_info_name)).getText().toString());
        assertEquals("换工作后紧张、心慌", ((TextView) activity.findViewById(R.id.order_info_brief)).getText().toString());

        activity.findViewById(R.id.tv_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13712345678", call.getDataString());

        // On this screen save_btn opens the patient's health file.
        activity.findViewById(R.id.save_btn).performClick();
        Intent file = shadowOf(activity).getNextStartedActivity();
        assertEquals(DangAnActivity.class.getName(), file.getComponent().getClassName());
        assertEquals(2001, file.getIntExtra("userid", 0));

        Button action = (Button) activity.findViewById(R.id.order_info_action);
        assertTrue(action.isEnabled());
        action.performClick();
        // The disabled state is awaited with settle, since it may only follow the server's answer.
        assertTrue(TestSupport.settle(() -> !action.isEnabled()));
        assertEquals(activity.getString(R.string.text_action_finished), action.getText().toString());
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A freshly opened detail of the same booking also has the action disabled, so the finish
        // outlasts this activity instance.
        assertFalse(openBooking(4001).findViewById(R.id.order_info_action).isEnabled());
    }
}
