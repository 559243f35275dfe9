/*
 * Drives the password-change screen against the rule's test server. Submit stays disabled with two
 * fields filled and enables with the third. A mismatched confirmation is refused on the screen
 * with a toast. A wrong old password is refused by the server. The right old password finishes the
 * screen with RESULT_OK, and afterwards the server answers a login with the MD5 of the new
 * password.
 */
package com.valtatia.consult.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.ModifyActivity;
import com.valtatia.consult.helper.Md5Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the password: submit only with all three fields, new and confirm must match, the
 * server checks the old one, and on success the server holds the new one (MD5).
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server(true, true);

    @Test
    public void checksAndChangesThePassword() {
        ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class).setup().get();
        Button submit = (Button) modify.findViewById(R.id.btn_submit);
        TestSupport.type(modify, R.id.edit_old_pwd, "wrong123");
        TestSupport.type(modify, R.id.edit_new_pwd, "newpass88");
        assertFalse(submit.isEnabled());
        // The confirmation differs from the new password by one character: that is enough to
        // enable submit, but the click is refused with error_input_confirmpwd.
        TestSupport.type(modify, R.id.edit_confirm_pwd, "newpass89");
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertEquals(modify.getString(R.string.error_input_confirmpwd), ShadowToast.getTextOfLatestToast());

        TestSupport.type(modify, R.id.edit_confirm_pwd, "newpass88");
        submit.performClick();
        // The server's refusal reaches the screen as a toast after an off-thread request, so the
        // test polls for that exact message.
        assertTrue(TestSupport.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));

        // PASSWORD is the account's current password on the rule's server, the same one the login
        // tests succeed with.
        TestSupport.type(modify, R.id.edit_old_pwd, TestSupport.PASSWORD);
        submit.performClick();
        assertTrue(TestSupport.waitUntil(modify::isFinishing));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // A login with phone 13800138000 and the MD5 hex of newpass88 must return status 1, so the
        // server now stores the new hash.
        assertEquals(1, TestSupport.serverGet("login", "{\"mobile\":\"13800138000\",\"password\":\""
                + Md5Util.md5("newpass88") + "\"}").getIntValue("status"));
    }
}
