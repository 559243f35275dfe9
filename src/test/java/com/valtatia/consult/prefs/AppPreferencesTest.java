/*
 * Checks resetPreferences, the logout wipe, on the shared AppPreferences singleton. The store is
 * cleared before each test because the same instance carries values between tests.
 */
package com.valtatia.consult.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.valtatia.consult.application.ConsultApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's one preference store: the logout wipe.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ConsultApplication.class)
public class AppPreferencesTest {

    private AppPreferences prefs;

    @Before
    public void setUp() {
        prefs = AppPreferences.getInstance();
        prefs.clear();
    }

    @Test
    public void resetKeepsOnlyPhoneAndAppVersion() {
        prefs.put("consultphone", "13900002222");
        prefs.put("appversion", 1);
        prefs.put("consultid", 42L);
        prefs.put("gesture_on", true);

        // After the reset the phone and the app version survive, while every other key falls back
        // to its default: -1 for the long consult id and false for the boolean.
        prefs.resetPreferences();

        assertEquals("13900002222", prefs.getString("consultphone"));
        assertEquals(1, prefs.getInt("appversion"));
        assertEquals(-1L, prefs.getLong("consultid"));
        assertFalse(prefs.getBoolean("gesture_on"));
    }
}
