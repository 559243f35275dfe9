/*
 * Resets preferences, stores a consultant and starts the service, then drives OtherSetActivity by
 * clicking its items and checking either the cache label or the intent the click started, read
 * from the activity's Robolectric shadow. The cache label is polled with TestSupport.waitUntil
 * rather than read once.
 */
package com.valtatia.consult.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.AboutActivity;
import com.valtatia.consult.activity.GestureSettingActivity;
import com.valtatia.consult.activity.LockSettingActivity;
import com.valtatia.consult.activity.ModifyActivity;
import com.valtatia.consult.activity.OtherSetActivity;
import com.valtatia.consult.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The settings screen: the picture cache's size shown and cleared, the hotline dialled after a
 * confirm, the entries to the gesture settings and the password change, and the About screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        // Starting with empty preferences means no gesture_pwd is stored, which the first gesture
        // entry check depends on.
        AppPreferences.getInstance().clear();
        TestSupport.saveConsultant();
        TestSupport.startService();
    }

    @Test
    public void cacheHotlineAndEntries() throws Exception {
        // 3000 bytes, which the label is expected to show as 2K, matching 3000 / 1024 = 2.93 with
        // the fraction dropped.
        File picture = new File(Environment.getExternalStorageDirectory(), "valtatia/pic/p1.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[3000]);
        }
        OtherSetActivity settings = Robolectric.buildActivity(OtherSetActivity.class).setup().get();
        TextView cacheSize = (TextView) settings.findViewById(R.id.cache_item).findViewById(R.id.centeritem_right_text);
        assertTrue(TestSupport.waitUntil(() -> "2K".equals(cacheSize.getText().toString())));
        settings.findViewById(R.id.cache_item).performClick();
        // The cleared size is expected as lower-case 0k, unlike the 2K above, and the file itself
        // must be deleted as well.
        assertTrue(TestSupport.waitUntil(() -> "0k".equals(cacheSize.getText().toString())));
        assertFalse(picture.exists());

        settings.findViewById(R.id.center_phone).performClick();
        // The hotline item only opens a confirm dialog; the call intent is started by that
        // dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Intent call = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        // Without a stored gesture password this entry leads to LockSettingActivity; once
        // gesture_pwd is set, the same entry leads to GestureSettingActivity instead.
        assertEquals(LockSettingActivity.class.getName(), opened(settings, R.id.gesture_item));
        AppPreferences.getInstance().put("gesture_pwd", "1235");
        assertEquals(GestureSettingActivity.class.getName(), opened(settings, R.id.gesture_item));
        assertEquals(ModifyActivity.class.getName(), opened(settings, R.id.modify_item));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
    }

    /**
     * Clicks the entry and returns the class name of the activity it started, consuming that
     * intent from the shadow; a click that starts nothing gives null here and so a
     * NullPointerException.
     */
    private static String opened(OtherSetActivity settings, int entry) {
        settings.findViewById(entry).performClick();
        return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
    }
}
