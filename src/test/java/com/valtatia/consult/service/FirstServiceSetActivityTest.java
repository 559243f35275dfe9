/*
 * Walks the first-login path across two screens. LocationSelActivity, opened with the first-login
 * extra, is searched and a city tapped; that must start FirstServiceSetActivity with the city, and
 * that screen is then built from the captured intent. Two of its five product rows are toggled and
 * saved, after which the screen finishes, MainActivity is started, and the server's product and
 * city records are read back. A second test stops the server so the product list never loads, and
 * checks that saving then goes nowhere.
 */
package com.valtatia.consult.service;

import static com.valtatia.consult.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.FirstServiceSetActivity;
import com.valtatia.consult.activity.LocationSelActivity;
import com.valtatia.consult.activity.MainActivity;
import com.valtatia.consult.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A first login: the city picked goes on to the first service setup, whose choice is saved with the city before
 * the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstServiceSetActivityTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server(true, true);

    @Before
    public void setUp() {
        // Marks the consultant as logging in for the first time in the shared preferences before
        // each test.
        AppPreferences.getInstance().put("consultfirstlogin", true);
    }

    @Test
    public void firstLoginPicksCityAndServicesThenMain() {
        Intent first = new Intent(RuntimeEnvironment.getApplication(), LocationSelActivity.class).putExtra("isfirstlogin", true);
        LocationSelActivity picker = LocationSelActivityTest.open(first);
        picker.findViewById(R.id.locationsel_search).performClick();
        // Reuses open and search from LocationSelActivityTest, which is why they are static and
        // package-private there.
        RecyclerView found = LocationSelActivityTest.search(picker, "杭");
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.city_name).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(FirstServiceSetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("杭州", next.getStringExtra("city"));

        // The intent captured from the picker is passed on unchanged, so its city extra reaches
        // the setup screen.
        FirstServiceSetActivity setup = Robolectric.buildActivity(FirstServiceSetActivity.class, next).setup().get();
        RecyclerView products = setup.findViewById(R.id.first_service_recycler);
        // All five product rows must be laid out before their toggles can be clicked.
        assertTrue(waitUntil(() -> products.getChildCount() == 5));
        products.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.product_status).performClick();
        products.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.product_status).performClick();
        setup.findViewById(R.id.save_btn).performClick();

        // Saving goes through the server, so the test waits for the screen to finish before
        // checking which activity was started.
        assertTrue(waitUntil(setup::isFinishing));
        assertEquals(MainActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        // The saved state is read back from the server for consultant 1001 rather than from the
        // screen.
        JSONArray saved = TestSupport.serverGet("getAllProducts", "{\"consultId\":1001}").getJSONArray("data");
        assertEquals(0, saved.getJSONObject(0).getIntValue("status"));
        assertEquals(1, saved.getJSONObject(2).getIntValue("status"));
        assertEquals("杭州", TestSupport.serverGet("getCityAndTypes", "{\"consultId\":1001}").getJSONObject("data").getString("areaName"));
    }

    @Test
    public void finishWithoutALoadedListSavesNothing() {
        // The server is stopped before the screen is built, so the product list request fails and
        // no rows load.
        server.stop();
        FirstServiceSetActivity setup = Robolectric.buildActivity(FirstServiceSetActivity.class,
                new Intent().putExtra("city", "杭州")).setup().get();
        // Idling the main looper runs the queued work from the failed load before the save tap.
        shadowOf(Looper.getMainLooper()).idle();
        setup.findViewById(R.id.save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no list loaded, save neither finishes the screen nor moves on.
        assertFalse(setup.isFinishing());
        server.start();
    }
}
