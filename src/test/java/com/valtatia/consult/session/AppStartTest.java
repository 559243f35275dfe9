/*
 * Starts the app as the launcher does and follows the splash screen's routes. The first test
 * checks that the application started the chat service and registered the network receiver. It
 * then grants the permissions the splash asks for and follows login through to the main screen,
 * printing each screen's name. The second test grants permissions up front and moves Robolectric's
 * main-looper clock by hand. It checks that nothing has started at 1400 ms, that old-version data
 * is wiped, and which screen the preferences lead to. route advances the clock 1500 ms and takes
 * the intent the splash started.
 */
package com.valtatia.consult.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.LocationSelActivity;
import com.valtatia.consult.activity.LockActivity;
import com.valtatia.consult.activity.LoginActivity;
import com.valtatia.consult.activity.MainActivity;
import com.valtatia.consult.activity.SplashActivity;
import com.valtatia.consult.application.NetworkChangeReceiver;
import com.valtatia.consult.hx.HXService;
import com.valtatia.consult.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The app's start from its launcher: the splash's routes and version wipe, and (the README's start
 * command) a new user's way from the launcher through the login to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Supplies the test server that the login in the first test talks to.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server(true, false);
    private AppPreferences prefs;

    @Before
    public void setUp() {
        prefs = AppPreferences.getInstance();
        TestSupport.startService();
    }

    @Test
    public void startsFromLauncherAndLogsIn() {
        Application app = RuntimeEnvironment.getApplication();
        // the application's start: the chat service started, the network watched
        assertEquals(HXService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The receiver must be registered by the time the test starts; the check scans every
        // receiver Robolectric recorded.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(r -> r.broadcastReceiver instanceof NetworkChangeReceiver));
        // The splash gets the package's own launch intent, as a launcher tap would deliver it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        System.out.println("screen: SplashActivity");
        // the user allows the permissions the splash asks for in the system's dialog
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        // Robolectric records the permission request. Granting those exact permissions, then
        // calling back with an all-zero results array, plays the user pressing allow, because
        // PERMISSION_GRANTED is 0.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        // Moves the main looper 1.5 seconds on, so the splash's delayed route runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        LoginActivity login = TestSupport.follow(splash, LoginActivity.class);
        System.out.println("screen: LoginActivity");
        TestSupport.logIn(login, TestSupport.PHONE, TestSupport.PASSWORD);

        // Login finishes off the main thread, so the test polls; peek leaves the start in place
        // for follow to take.
        assertTrue(TestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        TestSupport.follow(login, MainActivity.class);
        System.out.println("screen: MainActivity");
        assertTrue(login.isFinishing());
    }

    @Test
    public void splashRoutesAfterOneAndAHalfSecondsAndWipesOnlyOnVersionBump() {
        // With all five permissions already granted, the splash asks for nothing and goes straight
        // to its timer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // an older version's data: all wiped, then no consultant → login
        TestSupport.saveConsultant();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 1400 ms no start has been recorded; route() then moves the clock a further 1500 ms,
        // after which the login route must be there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), route(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The wipe leaves consultid at -1 and consultphone null, and afterwards appversion holds
        // 1. The next splash therefore sees the same version and keeps the consultant saved again
        // below.
        assertEquals(-1L, prefs.getLong("consultid"));
        assertNull(prefs.getString("consultphone"));
        assertEquals(1, prefs.getInt("appversion"));

        // same version: nothing wiped
        TestSupport.saveConsultant();
        // With consultfirstlogin true, the route is LocationSelActivity with isfirstlogin set.
        prefs.put("consultfirstlogin", true);
        Intent first = route(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(LocationSelActivity.class.getName(), first.getComponent().getClassName());
        assertTrue(first.getBooleanExtra("isfirstlogin", false));

        prefs.put("consultfirstlogin", false);
        // First login off and gesture_on true: the route is LockActivity, carrying a splashto
        // extra.
        prefs.put("gesture_on", true);
        Intent lock = route(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue(lock.hasExtra("splashto"));

        prefs.put("gesture_on", false);
        // With both flags off, the splash goes to MainActivity.
        Intent main = route(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    /**
     * Advances 1500 ms of main-looper time and consumes the splash's next start; the caller gets
     * null if nothing started.
     */
    private static Intent route(Activity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return shadowOf(splash).getNextStartedActivity();
    }
}
