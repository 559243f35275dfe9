/*
 * Logs out from the settings screen's confirm dialog, with a consultant saved and the chat
 * started. On success the screen starts LoginActivity and finishes, the chat client is logged out,
 * and the consultant's preferences are reset, except for consultphone and appversion. When
 * HXService cannot be bound, logout shows tip_failed_sub, closes the dialog, stays on the screen
 * and keeps the consultant.
 */
package com.valtatia.consult.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.hyphenate.chat.EMClient;
import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.LoginActivity;
import com.valtatia.consult.activity.OtherSetActivity;
import com.valtatia.consult.hx.HXService;
import com.valtatia.consult.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging out from the settings screen: the server, then the chat, then the preferences reset but
 * for the phone and the app version, and back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server(true, false);

    @Before
    public void setUp() {
        // appversion is stored first, so the test can check that it survives the reset.
        AppPreferences.getInstance().put("appversion", 1);
        TestSupport.saveConsultant();
        TestSupport.startChat();
    }

    @Test
    public void logsOutToTheLoginScreen() {
        OtherSetActivity settings = Robolectric.buildActivity(OtherSetActivity.class).setup().get();
        settings.findViewById(R.id.logout_btn).performClick();
        // The logout button opens a confirm dialog; btn_pos confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();

        // Logout completes off the main thread, so the test polls for the start before it checks
        // the state.
        assertTrue(TestSupport.waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        AppPreferences prefs = AppPreferences.getInstance();
        // consultid back to -1 and HX_userid null, while the phone and app version remain.
        assertEquals(-1L, prefs.getLong("consultid"));
        assertEquals(null, prefs.getString("HX_userid"));
        assertEquals(TestSupport.PHONE, prefs.getString("consultphone"));
        assertEquals(1, prefs.getInt("appversion"));
    }

    @Test
    public void logoutWithoutTheChatServiceFailsAndStays() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric refuses every bind to HXService, so logout cannot reach the chat service.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, HXService.class));
        OtherSetActivity settings = Robolectric.buildActivity(OtherSetActivity.class).setup().get();
        settings.findViewById(R.id.logout_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();

        // The failure shows tip_failed_sub, closes the dialog, leaves the screen open and keeps
        // consultid at 1001.
        assertTrue(TestSupport.waitUntil(() -> settings.getString(R.string.tip_failed_sub).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(settings.isFinishing());
        assertEquals(1001L, AppPreferences.getInstance().getLong("consultid"));
    }
}
