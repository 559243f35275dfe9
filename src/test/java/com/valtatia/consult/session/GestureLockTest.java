/*
 * Walks the gesture lock from its settings to an unlock, with preferences cleared and a consultant
 * saved. The settings switch turns gesture_on on. The pattern setter then rejects a two-cell
 * pattern, asks for the full pattern a second time, stores it and goes back to the settings
 * screen. Finally, a lock screen opened as the splash would open it accepts that pattern and
 * starts MainActivity.
 */
package com.valtatia.consult.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.GestureSettingActivity;
import com.valtatia.consult.activity.LockActivity;
import com.valtatia.consult.activity.LockSettingActivity;
import com.valtatia.consult.activity.MainActivity;
import com.valtatia.consult.prefs.AppPreferences;
import com.valtatia.consult.widget.Cell;
import com.valtatia.consult.widget.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The gesture lock: turned on in its settings, a pattern drawn twice, then the lock at the next
 * start opens with that pattern.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    private AppPreferences prefs;

    @Before
    public void setUp() {
        prefs = AppPreferences.getInstance();
        prefs.clear();
        TestSupport.saveConsultant();
    }

    @Test
    public void setsAPatternAndUnlocksWithIt() {
        GestureSettingActivity gesture = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        // The switch is a compound row; its right button is what toggles the gesture_on
        // preference.
        gesture.findViewById(R.id.gesturesetting_switch).findViewById(R.id.btn_centeritem_right).performClick();
        assertTrue(prefs.getBoolean("gesture_on"));

        gesture.findViewById(R.id.gesturesetting_pwd).performClick();
        LockSettingActivity lockSet = TestSupport.follow(gesture, LockSettingActivity.class);
        LockPatternView patternView = (LockPatternView) lockSet.findViewById(R.id.locksetting_pattern);
        // stringToPattern turns "12357" into five cells; the first two alone are too short and
        // raise the lockset_drawbypoint toast.
        List<Cell> pattern = patternView.stringToPattern("12357");
        lockSet.onPatternDetected(pattern.subList(0, 2));
        assertEquals(lockSet.getString(R.string.lockset_drawbypoint), ShadowToast.getTextOfLatestToast());
        // The first full draw only changes the tip to lockset_redrawagain; the second, matching
        // draw stores "12357" under gesture_pwd.
        lockSet.onPatternDetected(pattern);
        assertEquals(lockSet.getString(R.string.lockset_redrawagain),
                ((TextView) lockSet.findViewById(R.id.locksetting_tip)).getText().toString());
        lockSet.onPatternDetected(pattern);
        assertEquals("12357", prefs.getString("gesture_pwd"));
        Intent back = shadowOf(lockSet).getNextStartedActivity();
        assertEquals(GestureSettingActivity.class.getName(), back.getComponent().getClassName());
        // Going back uses FLAG_ACTIVITY_CLEAR_TOP, and the setter finishes itself.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(lockSet.isFinishing());

        // The splashto extra, even with an empty value, marks the lock as opened by the splash, so
        // a correct pattern leads to MainActivity.
        Intent fromSplash = new Intent(gesture, LockActivity.class).putExtra("splashto", "");
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, fromSplash).setup().get();
        lock.onPatternDetected(pattern);
        assertEquals(MainActivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }
}
