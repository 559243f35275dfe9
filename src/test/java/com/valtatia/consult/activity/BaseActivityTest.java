/*
 * Tests under Robolectric how a screen's onStart reacts to saved preferences. With no consultant
 * id saved, it starts the login screen, except on the forget-password screen. With the gesture
 * lock on and the background flag set, it starts the lock screen once and clears the flag. Each
 * test starts from cleared preferences.
 */
package com.valtatia.consult.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valtatia.consult.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * BaseActivity.onStart: the session guard and the gesture lock after a return from the background.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private AppPreferences prefs;

    @Before
    public void setUp() {
        prefs = AppPreferences.getInstance();
        // The instance comes from getInstance and is cleared, so keys put by another test do not
        // carry over.
        prefs.clear();
    }

    @Test
    public void withoutSavedConsultantScreensOpenLoginExceptForget() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Intent login = shadowOf(about).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Both flags must be set on the login intent; masking with them keeps the check
        // independent of any other flags the intent carries.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(flags, login.getFlags() & flags);

        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        assertNull(shadowOf(forget).getNextStartedActivity());

        // Any saved consultant id, here 7, is enough for the screen to stay without starting
        // login.
        prefs.put("consultid", 7L);
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void returnFromBackgroundShowsTheLockOnceAndNotOverItself() {
        prefs.put("consultid", 7L);
        prefs.put("gesture_on", true);
        prefs.put("startfrom_bg", true);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(LockActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.getBoolean("startfrom_bg"));

        // The lock screen itself, started with the flag set, must not start another lock, yet it
        // still clears the flag.
        prefs.put("startfrom_bg", true);
        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertFalse(prefs.getBoolean("startfrom_bg"));
    }
}
