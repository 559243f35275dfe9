/*
 * Exercises the city picker three ways. The first picks a city from the full list and hands it
 * back to ConsultInfoActivity. The second jumps through the list with the SlideBar and searches by
 * Chinese name or by pinyin. The third recreates the picker and checks it keeps one fragment and a
 * working search. open() waits until the locating-error text shows and the location row is
 * unclickable, so every test starts with location failed.
 */
package com.valtatia.consult.service;

import static com.valtatia.consult.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.ConsultInfoActivity;
import com.valtatia.consult.activity.LocationSelActivity;
import com.valtatia.consult.widget.SlideBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The city picker: the located city (none under Robolectric), the cities of area.db by pinyin initial with the
 * A-Z bar, the search, and the pick handed back to the profile screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSelActivityTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server(true, true);

    /** Starts the picker and waits for its city list and the (failed) location. */
    static LocationSelActivity open(Intent intent) {
        LocationSelActivity picker = Robolectric.buildActivity(LocationSelActivity.class, intent).setup().get();
        TextView located = picker.findViewById(R.id.text_locate_city);
        // Only the location text is polled; the tests then read the city list directly, so it must
        // already be filled by the time location fails.
        assertTrue(waitUntil(() -> picker.getString(R.string.err_locating).equals(located.getText().toString())));
        // A failed location leaves its row unclickable, so no city can be picked from it.
        assertFalse(picker.findViewById(R.id.layout_locate_item).isClickable());
        return picker;
    }

    static RecyclerView search(LocationSelActivity picker, String key) {
        // Idles the main looper first, so work queued by the search button finishes before the
        // text is typed.
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = picker.findViewById(R.id.input_location_search);
        input.setText(key);
        // The search is started through the keyboard's search action, and the looper is then idled
        // so results are bound before the list is returned.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        // The same result RecyclerView is returned on every call, so a test may keep one reference
        // across several searches.
        return picker.findViewById(R.id.list_location_result);
    }

    private static TextView cell(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers only pass rows on screen.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void pickedCityGoesBackToTheProfile() {
        // The profile is built first and its location text awaited, so the picker is started from
        // a loaded profile.
        ConsultInfoActivity profile = Robolectric.buildActivity(ConsultInfoActivity.class).setup().get();
        TextView city = profile.findViewById(R.id.location);
        assertTrue(waitUntil(() -> "杭州市".equals(city.getText().toString())));
        profile.findViewById(R.id.location_container).performClick();
        // The tap must start the picker for a result with request code 1005, which receiveResult
        // below delivers back to the profile.
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(1005, request.requestCode);

        LocationSelActivity picker = open(request.intent);
        RecyclerView cities = picker.findViewById(R.id.recycler_city_list);
        // The full list holds 94 cities.
        assertEquals(94, cities.getAdapter().getItemCount());
        // Tapping the first city, the first under A, finishes the picker with RESULT_OK and puts
        // the city in its result intent.
        cell(cities, 0, R.id.city_index_name).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Delivering the picker's result intent against the original request updates the profile's
        // location text to the chosen city.
        shadowOf(profile).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("鞍山", city.getText().toString());
    }

    @Test
    public void citiesAreIndexedByInitialAndFoundByNameOrPinyin() {
        LocationSelActivity picker = open(new Intent(Intent.ACTION_MAIN));
        RecyclerView cities = picker.findViewById(R.id.recycler_city_list);
        assertEquals("A", cell(cities, 0, R.id.city_index_letter).getText().toString());
        // Only the first city under an initial shows the letter header; row 1 shares A with row 0,
        // so its letter is hidden.
        assertEquals(View.GONE, cell(cities, 1, R.id.city_index_letter).getVisibility());

        // the bar holds "#", A..Z: touching M jumps to the first city under M (绵阳, the 46th)
        SlideBar bar = picker.findViewById(R.id.slide_bar);
        // The bar is split into 27 equal bands, # and then A to Z, so with # as band 0, M is band
        // 13. The y value is the middle of that band: (13 + 0.5) / 27 of the bar's height.
        float y = (13 + 0.5f) * bar.getHeight() / 27;
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at x 4 selects the band. After the looper is idled, position 45 is
        // the first visible row.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 4, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(45, ((LinearLayoutManager) cities.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("M", cell(cities, 45, R.id.city_index_letter).getText().toString());
        assertEquals("绵阳", cell(cities, 45, R.id.city_index_name).getText().toString());

        picker.findViewById(R.id.locationsel_search).performClick();
        RecyclerView found = search(picker, "杭");
        // A Chinese character matches by name and gives exactly one result.
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("杭州", cell(found, 0, R.id.city_name).getText().toString());
        // A full pinyin spelling also finds a city. found is the same RecyclerView and is read
        // again after this search.
        search(picker, "guilin");
        assertEquals("桂林", cell(found, 0, R.id.city_name).getText().toString());
        search(picker, "xyz");
        // With no match, the result list shows a footer row with the no-result message instead of
        // staying empty.
        assertEquals(picker.getString(R.string.message_no_result), cell(found, 0, R.id.footer_text).getText().toString());
    }

    @Test
    public void recreatedPickerKeepsItsListAndOpensTheSearch() {
        // setup() followed by recreate() destroys and rebuilds the activity, as a configuration
        // change would.
        ActivityController<LocationSelActivity> controller = Robolectric.buildActivity(LocationSelActivity.class).setup();
        controller.recreate();
        LocationSelActivity picker = controller.get();
        // After recreation exactly one fragment is attached, so restoring did not add a second
        // copy.
        assertEquals(1, picker.getSupportFragmentManager().getFragments().size());
        RecyclerView cities = picker.findViewById(R.id.recycler_city_list);
        // The adapter can be null right after recreation, so the wait checks for it before
        // counting the 94 cities.
        assertTrue(waitUntil(() -> cities.getAdapter() != null && cities.getAdapter().getItemCount() == 94));

        picker.findViewById(R.id.locationsel_search).performClick();
        RecyclerView found = search(picker, "杭");
        assertEquals("杭州", cell(found, 0, R.id.city_name).getText().toString());
    }
}
