/*
 * Checks the service settings hub with preferences cleared and a consultant saved. Both status
 * labels start with the empty-status text. Each of the four entries starts its own screen, and
 * only the price entry passes isswitch true. Once consultdate and consultaddress are set, the
 * labels show the open-status text after the activity goes through a stop and restart, so the hub
 * has to read the flags again on return.
 */
package com.valtatia.consult.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.ScheduleSetActivity;
import com.valtatia.consult.activity.ServerEditSetActivity;
import com.valtatia.consult.activity.ServerLocationSetActivity;
import com.valtatia.consult.activity.ServerSetActivity;
import com.valtatia.consult.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The service settings hub: its four entries, and whether a schedule and an address are set, read again on return.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSetActivityTest {

    @Before
    public void setUp() {
        // Clearing first leaves both status flags unset, so the labels start as empty;
        // saveConsultant then stores the consultant that the hub runs with.
        AppPreferences.getInstance().clear();
        TestSupport.saveConsultant();
    }

    @Test
    public void showsSettingsStateAndRefreshesOnReturn() {
        ActivityController<ServerSetActivity> controller = Robolectric.buildActivity(ServerSetActivity.class).setup();
        ServerSetActivity hub = controller.get();
        TextView date = hub.findViewById(R.id.date_status);
        TextView address = hub.findViewById(R.id.address_status);
        assertEquals(hub.getString(R.string.server_setting_empty_status), date.getText().toString());
        assertEquals(hub.getString(R.string.server_setting_empty_status), address.getText().toString());

        // Parallel arrays: entry i must start screens[i]. The price button and the product item
        // both open ServerEditSetActivity, and they are told apart only by the isswitch extra.
        int[] entries = {R.id.server_price_btn, R.id.server_product_item, R.id.server_date_item, R.id.server_location_item};
        Class<?>[] screens = {ServerEditSetActivity.class, ServerEditSetActivity.class, ScheduleSetActivity.class, ServerLocationSetActivity.class};
        for (int i = 0; i < entries.length; i++) {
            hub.findViewById(entries[i]).performClick();
            // getNextStartedActivity consumes each start, so every loop pass checks the start that
            // its own click produced.
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Index 0, the price button, must set isswitch to true; the other three must leave it
            // false or absent.
            assertEquals(i == 0, next.getBooleanExtra("isswitch", false));
        }

        AppPreferences.getInstance().put("consultdate", true);
        AppPreferences.getInstance().put("consultaddress", true);
        // A full pause-to-resume cycle on the same instance; the labels are read again only after
        // it, so the hub has to refresh them in one of these callbacks.
        controller.pause().stop().restart().start().resume();
        assertEquals(hub.getString(R.string.server_setting_open_status), date.getText().toString());
        assertEquals(hub.getString(R.string.server_setting_open_status), address.getText().toString());
    }
}
