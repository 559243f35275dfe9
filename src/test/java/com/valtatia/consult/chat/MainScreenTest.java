/*
 * Drives MainActivity under Robolectric with a test server rule and a started HXService, checking
 * tab switching by fragment tag, the first-login tip dialog, the back-twice exit, unread badges
 * and fragment state across recreation. setUp starts the chat service before any activity is built
 * and tearDown destroys it, so every screen created in a test works against a running service.
 * Badge changes come from messages sent through TestSupport helpers or serviceSendsNotice, and the
 * main looper is idled so they land before assertions. One test registers the test object on
 * EventBus to collect subscriber exceptions.
 */
package com.valtatia.consult.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.MainActivity;
import com.valtatia.consult.hx.HXService;
import com.valtatia.consult.prefs.AppPreferences;
import com.valtatia.consult.widget.BadgeRadioButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The main screen: three tabs in one container, the first-login tip, back twice to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server(true, true);
    /**
     * Controller for the chat service started in setUp; kept so tearDown can destroy it and each
     * test begins with a fresh service.
     */
    private ServiceController<HXService> chat;

    @Before
    public void setUp() {
        // Started before any activity exists, so screens built later in the test find the service
        // already running.
        chat = TestSupport.startChat();
    }

    @After
    public void tearDown() {
        chat.destroy();
    }

    /**
     * Sets the first-login flag, builds and fully sets up a new MainActivity, then returns the
     * newest dialog Robolectric recorded, which is the tip shown during that setup. Each call
     * builds a separate activity, so the tip can be shown again after being closed.
     */
    private static Dialog firstLoginTip() {
        AppPreferences.getInstance().putValue("consultfirstlogin", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tabsSwitchTheTipClosesAndBackTwiceExits() {
        Dialog tip = firstLoginTip();
        // The tip is closed by one control, then shown afresh and closed by the other; both must
        // hide the dialog.
        tip.findViewById(0x7f0d0206).performClick();
        assertFalse(tip.isShowing());
        tip = firstLoginTip();
        tip.findViewById(0x7f0d0208).performClick();
        assertFalse(tip.isShowing());
        // Closing the tip must clear the preference, so the screen built next in this test opens
        // without it.
        assertFalse(AppPreferences.getInstance().getBoolean("consultfirstlogin"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fragments = main.getSupportFragmentManager();
        // Right after setup the "myask" fragment is the visible one.
        assertTrue(fragments.findFragmentByTag("myask").isVisible());
        main.findViewById(R.id.rb_my_book).performClick();
        // A tab's fragment is created only when its tab is first clicked, so waitUntil polls until
        // the transaction has run before visibility is checked.
        TestSupport.waitUntil(() -> fragments.findFragmentByTag("mybook") != null);
        assertTrue(fragments.findFragmentByTag("mybook").isVisible());
        // Switching hides the previous fragment rather than removing it, so it is still found by
        // its tag.
        assertTrue(fragments.findFragmentByTag("myask").isHidden());
        main.findViewById(R.id.badgerb_center).performClick();
        TestSupport.waitUntil(() -> fragments.findFragmentByTag("center") != null);
        assertTrue(fragments.findFragmentByTag("center").isVisible());
        assertTrue(fragments.findFragmentByTag("mybook").isHidden());

        // The first back press only shows the exit hint toast and keeps the activity alive; the
        // second finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void unreadCountOnTheQuestionsTabAndNoticeDotOnTheCentre() {
        // Registering routes SubscriberExceptionEvent to onFailure, so an exception thrown in any
        // subscriber while badges update is collected and the test asserts none occurred.
        EventBus.getDefault().register(this);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BadgeRadioButton ask = main.findViewById(R.id.badgerb_my_ask);
        BadgeRadioButton centre = main.findViewById(R.id.badgerb_center);
        // Opening the centre tab once and idling creates the "center" fragment whose message
        // button is inspected later; the test then returns to the questions tab.
        main.findViewById(R.id.badgerb_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.badgerb_my_ask).performClick();

        // Two messages from the same patient id give the questions badge a count of "2", read
        // reflectively as a string, and leave the centre badge off.
        TestSupport.patientSends("3001", "医生您好");
        TestSupport.patientSends("3001", "在吗");
        assertTrue(ask.isBadgeShown());
        assertEquals("2", ReflectionHelpers.getField(ask, "badgeCount"));
        assertFalse(centre.isBadgeShown());

        // A notice from "admin" lights both the centre tab badge and the dot on the centre
        // fragment's message button.
        serviceSendsNotice();
        assertTrue(centre.isBadgeShown());
        View dot = main.getSupportFragmentManager().findFragmentByTag("center").getView().findViewById(R.id.btn_center_message);
        assertTrue((Boolean) ReflectionHelpers.getField(dot, "badgeShown"));

        // a screen whose centre tab was never opened
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second screen whose centre fragment was never created must still light its centre
        // badge when a notice arrives.
        serviceSendsNotice();
        assertTrue(((BadgeRadioButton) other.findViewById(R.id.badgerb_center)).isBadgeShown());
        assertTrue(failures.isEmpty());
    }

    @Test
    public void recreatedScreenKeepsItsTabAndOpensTabsNotOpenedBefore() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreating right after setup must not finish the activity and must bring back the
        // questions tab as visible.
        controller.recreate();
        assertFalse(controller.get().isFinishing());
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        assertTrue(fragments.findFragmentByTag("myask").isVisible());
        controller.get().findViewById(R.id.badgerb_center).performClick();
        TestSupport.waitUntil(() -> fragments.findFragmentByTag("center") != null);
        assertTrue(fragments.findFragmentByTag("center").isVisible());

        // A second recreation while the centre tab is selected restores the centre as visible with
        // the questions fragment hidden, and "mybook", never opened in any earlier instance, must
        // still be creatable afterwards.
        controller.recreate();
        MainActivity main = controller.get();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("center").isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("myask").isHidden());
        main.findViewById(R.id.rb_my_book).performClick();
        TestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("mybook") != null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("mybook").isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("center").isHidden());
    }

    /**
     * Filled by onFailure only in the test that registers this object.
     */
    private final List<SubscriberExceptionEvent> failures = new ArrayList<>();

    @Subscribe
    public void onFailure(SubscriberExceptionEvent failure) {
        failures.add(failure);
    }

    /**
     * Builds a text message addressed to the consultant id used here, sets its sender to "admin"
     * with the "source" and "msgVersion" attributes, sends it through the chat manager, then idles
     * the main looper so the resulting UI updates happen before the caller asserts.
     */
    private static void serviceSendsNotice() {
        EMMessage notice = EMMessage.createTxtSendMessage("您有一条新的系统通知", "consult1001");
        notice.setFrom("admin");
        notice.setAttribute("source", "3");
        notice.setAttribute("msgVersion", "400");
        EMClient.getInstance().chatManager().sendMessage(notice);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
