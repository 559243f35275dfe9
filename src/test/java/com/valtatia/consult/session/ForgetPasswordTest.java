/*
 * Follows the forgotten-password path from the login screen against the rule's test server. The
 * get-code button needs a phone number, disables itself while it waits, and comes back with its
 * get_code label when the server refuses an unregistered number. For the registered phone, a
 * countdown runs on the main looper, and the code the server recorded is typed back. Then a new
 * password resets the account, and the login screen, still alive underneath, logs in with it.
 */
package com.valtatia.consult.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.ForgetActivity;
import com.valtatia.consult.activity.LoginActivity;
import com.valtatia.consult.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A forgotten password: from the login screen, an SMS code with its countdown (stopped when the
 * server refuses), the reset, and a login with the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server(true, false);

    @Before
    public void setUp() {
        TestSupport.startService();
    }

    @Test
    public void resetsByCodeAndLogsInWithTheNewPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget).performClick();
        ForgetActivity forget = TestSupport.follow(login, ForgetActivity.class);
        Button getCode = (Button) forget.findViewById(R.id.createPage_getcode_btn);
        Button submit = (Button) forget.findViewById(R.id.createPage_btn);
        // With the phone field empty, the get-code button is disabled.
        assertFalse(getCode.isEnabled());

        // 13700137000 is a number the rule's server does not hold, so the request fails and the
        // countdown has to stop.
        TestSupport.type(forget, R.id.createPage_phone_edit, "13700137000");
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        assertFalse(getCode.isEnabled());
        // an unregistered phone: the server's message, the countdown stopped
        assertTrue(TestSupport.waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(getCode.isEnabled());
        assertEquals(forget.getString(R.string.get_code), getCode.getText().toString());

        TestSupport.type(forget, R.id.createPage_phone_edit, TestSupport.PHONE);
        getCode.performClick();
        // After two seconds of main-looper time, the button is still disabled and its label is the
        // remaining-seconds format filled with 57.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(getCode.isEnabled());
        assertEquals(String.format(forget.getString(R.string.code_remaining_seconds), 57), getCode.getText().toString());
        // The code is sent off the main thread, so the test waits until the test server has
        // recorded one for PHONE, then types that code in.
        assertTrue(TestSupport.waitUntil(() -> server.server().lastSmsCode(TestSupport.PHONE) != null));

        TestSupport.type(forget, R.id.createPage_code_edit, server.server().lastSmsCode(TestSupport.PHONE));
        // Submit stays disabled until the new password is typed as well.
        assertFalse(submit.isEnabled());
        TestSupport.type(forget, R.id.createPage_et_password, "newpass88");
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertTrue(TestSupport.waitUntil(forget::isFinishing));
        assertEquals(forget.getString(R.string.now_you_can_login_by_new_password), ShadowToast.getTextOfLatestToast());

        // login is the first screen, which is still alive under the finished forget screen; the
        // new password must get it to MainActivity.
        TestSupport.logIn(login, TestSupport.PHONE, "newpass88");
        assertTrue(TestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
