/*
 * Simulates the chat client losing its session, with preferences cleared, a consultant saved and
 * the chat started. With a screen in front, a login-on-another-device disconnect ends the session
 * and shows a confirm dialog over that screen, whose positive button starts LoginActivity. With
 * the process marked as background, a user-removed disconnect instead posts notification 999898,
 * which carries client_login_forbidden and an intent to LoginActivity.
 */
package com.valtatia.consult.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Process;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * Logged in on another device or removed: the session ends; with the app in front a dialog over
 * the top screen leads back to the login screen, in the background a notification does.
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
        // The dialog appears from the disconnect callback, not at once, so the test waits for
        // ShadowDialog to record one.
        EMClient.getInstance().simulateDisconnect(EMError.USER_LOGIN_ANOTHER_DEVICE);
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(about.getString(R.string.client_login_exited),
                ((TextView) dialog.findViewById(R.id.confirm_message)).getText().toString());
        // The session is already ended while the dialog is up: consultid reads -1.
        assertEquals(-1L, AppPreferences.getInstance().getLong("consultid"));
        // The positive button starts LoginActivity from the activity the dialog was shown over.
        dialog.findViewById(R.id.btn_pos).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inTheBackgroundANotificationOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // A single running-process entry for this package, with background importance, makes the
        // app look as if it is not in front.
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        EMClient.getInstance().simulateDisconnect(EMError.USER_REMOVED);

        // The notification is posted within simulateDisconnect, so it can be read straight away by
        // its id.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(999898);
        assertEquals(app.getString(R.string.client_login_forbidden), shadowOf(notification).getContentText());
        // The content intent's saved intent must target LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
