package com.valtatia.consult.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.AboutActivity;
import com.valtatia.consult.activity.LoginActivity;
import com.valtatia.consult.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Logged in on another device while the app is in front: the session ends and a dialog over the
 * top screen leads back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggedInElsewhereTest {

    @Before
    public void setUp() {
        AppPreferences.getInstance().clear();
        TestSupport.saveConsultant();
        TestSupport.startChat();
    }

    @Test
    public void conflictDialogLeadsToLogin() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        EMClient.getInstance().simulateDisconnect(EMError.USER_LOGIN_ANOTHER_DEVICE);
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(about.getString(R.string.client_login_exited),
                ((TextView) dialog.findViewById(R.id.confirm_message)).getText().toString());
        assertEquals(-1L, AppPreferences.getInstance().getLong("consultid"));
        dialog.findViewById(R.id.btn_pos).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
