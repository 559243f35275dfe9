/*
 * Checks the questions tab of MainActivity and the chat service behind it: paging questions from
 * the local database, reordering when a patient message arrives, unread counts, vibration and
 * notification while the app is in the background, upload of received messages, and the chat
 * helper's paging events. setUp writes seventeen questions straight into a fresh DatabaseManager
 * and closes it before starting HXService, so service and screens read those rows. Tests read the
 * fragment's private list through shown, and some register the test object on EventBus to capture
 * QuestionEvent pages and subscriber exceptions.
 */
package com.valtatia.consult.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.ChatActivity;
import com.valtatia.consult.activity.LoginActivity;
import com.valtatia.consult.activity.MainActivity;
import com.valtatia.consult.dbdao.DatabaseManager;
import com.valtatia.consult.dbdao.QuestionDBEntity;
import com.valtatia.consult.hx.HXBinder;
import com.valtatia.consult.hx.HXService;
import com.valtatia.consult.hx.chat.HXChatManager;
import com.valtatia.consult.hx.event.QuestionEvent;
import com.valtatia.consult.hx.event.QuestionListEvent;
import com.valtatia.consult.hx.event.QuestionListResult;
import com.valtatia.consult.hx.event.QuestionType;
import com.valtatia.consult.hx.store.UploadDao;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** My questions: the local store's newest first, older on scrolling, live order; receiving and notifying. */
@RunWith(RobolectricTestRunner.class)
public class MyAskTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server(true, true);
    private ServiceController<HXService> chat;

    @Before
    public void setUp() {
        // Clearing the singleton makes getInstance open a new manager instead of reusing one left
        // by an earlier test.
        DatabaseManager.instance = null;
        // Ids run 101 to 117 with times 1000 to 17000, so newest first starts at "117" and the
        // oldest is "101".
        for (int i = 1; i <= 17; i++) {
            DatabaseManager.getInstance().saveQuestion(new QuestionDBEntity(String.valueOf(100 + i), 1, "焦虑", "睡不着", 0, false,
                    0L, "patient1", "2001", "小雨", "", "第" + i + "问", 1, 1000L * i));
        }
        DatabaseManager.getInstance().close();
        chat = TestSupport.startChat();
    }

    @After
    public void tearDown() {
        chat.destroy();
    }

    /**
     * Reads the private "questions" field of the fragment tagged "myask", which holds the rows in
     * the order shown.
     */
    private static List<QuestionDBEntity> shown(MainActivity main) {
        return ReflectionHelpers.getField(main.getSupportFragmentManager().findFragmentByTag("myask"), "questions");
    }

    @Test
    public void newestFifteenThenTheRestOnScrollingAndTapOpensTheChat() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.ask_recycler_view);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        // The first page holds 15 of the 17 rows, newest first.
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("117", shown(main).get(0).getQuestionId());

        // Scrolling far past the end loads the next page; the remaining two rows bring the list to
        // 17 ending in "101", and scrolling again at the end must add nothing.
        list.scrollBy(0, 100000);
        TestSupport.waitUntil(() -> shown(main).size() == 17);
        assertEquals("101", shown(main).get(16).getQuestionId());
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(17, list.getAdapter().getItemCount());

        // A message for an id not among the seeded questions puts that question at the top.
        TestSupport.patientSends("3001", "医生您好");
        assertEquals("3001", shown(main).get(0).getQuestionId());
        list.scrollToPosition(0);
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Clicking a view in the top row, looked up by raw resource id, must start ChatActivity
        // with that question as the "question" extra.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(2131558841).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("3001", ((QuestionDBEntity) chat.getParcelableExtra("question")).getQuestionId());
    }

    @Test
    public void messageMovesItsQuestionUpCountsAndNotifiesUntilTheScreenResumes() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        TestSupport.waitUntil(() -> shown(main).size() == 15);
        // Pausing and stopping the screen and marking the process as cached make the app count as
        // backgrounded, the state in which an arriving message vibrates and posts a notification.
        screen.pause().stop();
        inBackground();

        // "105" lies on the first page (ids 103 to 117), so the message moves an existing row to
        // the top, replaces its content and raises its stored unread count to 1.
        TestSupport.patientSends("105", "我又失眠了");
        assertEquals("105", shown(main).get(0).getQuestionId());
        assertEquals("我又失眠了", shown(main).get(0).getContent());
        assertEquals(Integer.valueOf(1), DatabaseManager.getInstance().queryQuestion("105").getUnReadConut());
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[] {0, 180, 80, 120}, shadowOf(vibrator).getPattern());
        // The notification is looked up under id 340; its text must be notification_no_question
        // formatted with 1, and tapping it must open MainActivity.
        Notification notice = shadowOf(notifications()).getNotification(340);
        assertEquals(main.getString(R.string.notification_no_question, 1),
                notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

        // Resuming the screen removes that notification while the questions badge keeps the count
        // 1.
        screen.start().resume();
        assertNull(shadowOf(notifications()).getNotification(340));
        BadgeRadioButton ask = main.findViewById(R.id.badgerb_my_ask);
        assertEquals("1", ReflectionHelpers.getField(ask, "badgeCount"));

        // With consultid set to -1, the next notification's tap intent targets LoginActivity
        // instead of MainActivity.
        AppPreferences.getInstance().putValue("consultid", -1L);
        TestSupport.patientSends("106", "在吗");
        notice = shadowOf(notifications()).getNotification(340);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Registers a single running process for this package at IMPORTANCE_CACHED with the shadow
     * ActivityManager, so a foreground check over running processes sees the app as not in front.
     */
    private static void inBackground() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void receivedMessagesAreUploadedForTheHistoryAndLeaveTheQueue() {
        TestSupport.patientSends("3002", "医生您好，我想咨询失眠");
        // The received message sits in UploadDao's pending queue until uploaded; the waitUntil
        // result is asserted so a timeout fails here, then the server's history for book 3002 must
        // hold exactly that message.
        assertTrue(TestSupport.waitUntil(() -> new UploadDao().getPending().isEmpty()));
        JSONArray history = TestSupport.serverGet("getBookMessage", "{\"bookId\":3002}").getJSONArray("data");
        assertEquals(1, history.size());
        assertEquals("医生您好，我想咨询失眠", history.getJSONObject(0).getString("content"));
    }

    /**
     * Pages posted by loadQuestion in posting order; filled only after the test registers this
     * object.
     */
    private final List<QuestionEvent> pages = new ArrayList<>();

    @Subscribe
    public void onPage(QuestionEvent event) {
        pages.add(event);
    }

    private final List<SubscriberExceptionEvent> errors = new ArrayList<>();

    @Subscribe
    public void onError(SubscriberExceptionEvent event) {
        errors.add(event);
    }

    @Test
    public void aMessageBeforeTheListArrivesIsShownWithIt() {
        // The sticky list posted at service start is taken away before the screen is built, so the
        // fragment first sees no list; a message then arrives, and reposting the same list must
        // keep that question at the top without any subscriber exception.
        QuestionListEvent list = EventBus.getDefault().removeStickyEvent(QuestionListEvent.class);
        EventBus.getDefault().register(this);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.patientSends("3001", "医生您好");
        EventBus.getDefault().postSticky(list);
        assertEquals("3001", shown(main).get(0).getQuestionId());
        assertEquals(Collections.emptyList(), errors);
    }

    @Test
    public void aPageOfFewerThanFifteenQuestionsIsTheLast() {
        // Confirms the service already posted a successful sticky list before pages are requested
        // by hand.
        assertEquals(QuestionListResult.QUESTION_LIST_SUCCESS,
                EventBus.getDefault().getStickyEvent(QuestionListEvent.class).getType());
        EventBus.getDefault().register(this);
        // Binding with a null intent returns the service's binder, whose chat helper loads
        // questions by a time cursor.
        HXChatManager questions = ((HXBinder) chat.get().onBind(null)).getChatHelper();
        // Below 16000 are ids 101 to 115, fifteen rows, posted as QUESTION_LIST; below 15000 are
        // 101 to 114, fourteen rows, and a page shorter than fifteen is posted as
        // QUESTION_LIST_ALL, marking the last page.
        questions.loadQuestion(16000);
        questions.loadQuestion(15000);
        assertEquals(QuestionType.QUESTION_LIST, pages.get(0).getType());
        assertEquals(15, pages.get(0).getQuestions().size());
        assertEquals(QuestionType.QUESTION_LIST_ALL, pages.get(1).getType());
        assertEquals(14, pages.get(1).getQuestions().size());
    }
}
