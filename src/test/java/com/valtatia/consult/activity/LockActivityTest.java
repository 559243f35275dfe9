/*
 * Tests the gesture lock screen's count of wrong patterns. With the lock on and "1235" saved as
 * the pattern, four wrong tries show one try left and start nothing. The fifth starts the login
 * screen with a logout extra.
 */
package com.valtatia.consult.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.prefs.AppPreferences;
import com.valtatia.consult.widget.Cell;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The gesture lock allows five wrong patterns; the fifth sends the user to the password login.
 */
@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    @Before
    public void setUp() {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.clear();
        // A consultant id is saved so that the session guard in onStart does not send the screen
        // to login before the lock is exercised.
        prefs.put("consultid", 7L);
        prefs.put("gesture_on", true);
        prefs.put("gesture_pwd", "1235");
    }

    @Test
    public void fifthWrongPatternOpensLogin() {
        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        List<Cell> wrong = lock.patternView.stringToPattern("789");
        // Calling onPatternDetected directly skips drawing; "789" never equals the saved "1235",
        // so each call is one wrong try.
        for (int i = 0; i < 4; i++) {
            lock.onPatternDetected(wrong);
        }
        TextView error = (TextView) lock.findViewById(R.id.lock_error);
        // After four of the five allowed tries, the error text is formatted with 1, the number of
        // tries left.
        assertEquals(String.format(lock.getString(R.string.lock_error_times), 1), error.getText().toString());
        assertNull(shadowOf(lock).getNextStartedActivity());

        lock.onPatternDetected(wrong);
        Intent login = shadowOf(lock).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.hasExtra("logout"));
    }
}
