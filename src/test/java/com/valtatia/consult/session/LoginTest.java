/*
 * Drives the login screen against the rule's test server. Four malformed inputs are each refused
 * with a local toast. A well-formed but wrong pair gets the server's refusal. An account under
 * review gets a confirm dialog and stays out of the chat. The good pair signs the chat in as
 * consult1001, stores the consultant's fields in preferences and starts MainActivity.
 */
package com.valtatia.consult.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.LoginActivity;
import com.valtatia.consult.activity.MainActivity;
import com.valtatia.consult.prefs.AppPreferences;
import com.valtatia.consult.widget.ConfirmDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in: the input checks, the server's refusals, the account under review, and a good pair
 * that signs in to the chat, saves the consultant and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server(true, false);
    private AppPreferences prefs;

    @Before
    public void setUp() {
        prefs = AppPreferences.getInstance();
        TestSupport.startService();
    }

    @Test
    public void refusesBadInputAndLogsInWithAGoodPair() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row holds a phone, a password and the name of the string expected in the toast:
        // empty phone, empty password, a ten-digit phone, and a three-character password.
        String[][] refused = {{"", "abc12345", "toast_username_empty"}, {"13800138000", "", "toast_password_empty"},
                {"1380013800", "abc12345", "toast_phone_invalid"}, {"13800138000", "abc", "toast_password_invalid"}};
        for (String[] input : refused) {
            TestSupport.logIn(login, input[0], input[1]);
            // The toast's string is looked up by its resource name at run time, so the table can
            // hold names rather than ids.
            int toast = login.getResources().getIdentifier(input[2], "string", login.getPackageName());
            assertEquals(login.getString(toast), ShadowToast.getTextOfLatestToast());
        }

        // A well-formed pair reaches the server, and its refusal arrives later as a toast, so the
        // test polls for the message.
        TestSupport.logIn(login, "13800138000", "wrong123");
        assertTrue(TestSupport.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast())));

        // The rule's server treats 13900139000 as under review: a ConfirmDialog titled
        // login_process_title shows, and the chat client stays logged out.
        TestSupport.logIn(login, "13900139000", "abc12345");
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog));
        Dialog review = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.login_process_title),
                ((TextView) review.findViewById(R.id.confirm_title)).getText().toString());
        assertFalse(EMClient.getInstance().isLoggedInBefore());

        // The good pair makes the chat user consult1001, and the preferences hold the id 1001, the
        // chat id, the phone masked as 138****8000, the phone itself, and consultfirstlogin false.
        TestSupport.logIn(login, TestSupport.PHONE, TestSupport.PASSWORD);
        assertTrue(TestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("consult1001", EMClient.getInstance().getCurrentUser());
        assertEquals(1001L, prefs.getLong("consultid"));
        assertEquals("consult1001", prefs.getString("HX_userid"));
        assertEquals("138****8000", prefs.getString("HX_nickname"));
        assertEquals(TestSupport.PHONE, prefs.getString("consultphone"));
        assertFalse(prefs.getBoolean("consultfirstlogin"));
    }
}
