/*
 * Runs the app's HXService with the chat client logged in as consult1001 and feeds it patient
 * messages sent to that account. The results are checked through DatabaseManager, sticky EventBus
 * events, AppPreferences and the shadow NotificationManager. startChat resets the singletons that
 * dispatch writes to, makes AsyncTask work run inline and marks the process as cached, so
 * notifications get posted. After each test the service is destroyed and this subscriber is
 * unregistered. The questionInfo and userInfo JSON attributes carry the question and the asker,
 * while msgVersion and source decide whether and how a message is handled.
 */
package com.valtatia.consult.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.application.ConsultApplication;
import com.valtatia.consult.dbdao.DatabaseManager;
import com.valtatia.consult.dbdao.MessageDBEntity;
import com.valtatia.consult.dbdao.QuestionDBEntity;
import com.valtatia.consult.hx.chat.HXChatManager;
import com.valtatia.consult.hx.event.CodeEvent;
import com.valtatia.consult.hx.event.EmptyEvent;
import com.valtatia.consult.hx.store.UploadManager;
import com.valtatia.consult.hx.util.MessageNotifier;
import com.valtatia.consult.prefs.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

/**
 * A patient's message reaches the logged-in consultant through the chat service and is dispatched
 * by its source attribute: consult messages are stored, notices raise the new-message flag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ConsultApplication.class)
public class IncomingMessageTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server(true, false);
    private ServiceController<HXService> service;
    /**
     * Counts EmptyEvent posts; the count only grows while this object is registered on the default
     * bus, from startChat to stop.
     */
    private int emptyEvents;

    @Subscribe
    public void onEmptyEvent(EmptyEvent event) {
        emptyEvents++;
    }

    @Before
    public void startChat() {
        Context app = ConsultApplication.getInstance();
        AppPreferences.getInstance().putValue("consultid", 1001L);
        // Nulling these singletons makes each test build a fresh DatabaseManager, UploadManager
        // and MessageNotifier instead of reusing one that holds state from an earlier test.
        DatabaseManager.instance = null;
        ReflectionHelpers.setStaticField(UploadManager.class, "instance", null);
        ReflectionHelpers.setStaticField(MessageNotifier.class, "instance", null);
        // The notifier's id counter starts at 342, so the notice test finds its notification under
        // that id.
        ReflectionHelpers.setStaticField(MessageNotifier.class, "nextNotificationId", 342);
        // Sticky events outlive a test on the default bus; clearing them means any CodeEvent read
        // later was posted during this test.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().register(this);
        // the app runs in the background, so notifications are posted
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // AsyncTask work runs on the calling thread, so stores and notifications are done before
        // the asserts run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        service = Robolectric.buildService(HXService.class).create();
        HXBinder binder = (HXBinder) service.get().onBind(null);
        // Login comes before startChat, so the chat starts for the consult1001 account.
        binder.getLoginHelper().login("consult1001");
        binder.startChat();
        // Runs the main-looper tasks that login and startChat posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        service.destroy();
        EventBus.getDefault().unregister(this);
    }

    private static void patientSends(String text, String source, boolean withVersion) throws Exception {
        // The message is addressed to consult1001 and its sender is set to patient2001, so the
        // service handles it as coming from that patient.
        EMMessage message = EMMessage.createTxtSendMessage(text, "consult1001");
        message.setFrom("patient2001");
        if (withVersion) {
            // msgVersion is set only when withVersion is true; messageWithoutMsgVersionIsDropped
            // sends a message without it.
            message.setAttribute("msgVersion", "400");
        }
        message.setAttribute("source", source);
        // questionId 4001 keys the stored question, and the other fields fill its columns.
        message.setAttribute("questionInfo", new JSONObject().put("questionId", "4001").put("questionType", 1)
                .put("symptomType", "焦虑").put("brief", "失眠两周").put("bookTime", 0L));
        message.setAttribute("userInfo", new JSONObject().put("userId", "2001").put("userLogo", "")
                .put("userName", "王女士"));
        EMClient.getInstance().chatManager().sendMessage(message);
        // Lets the main-looper dispatch of the received message run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) ConsultApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void consultMessagesAreStoredAsQuestionAndMessagesAndRaiseUnread() throws Exception {
        // Source 2 takes the consult path: two messages build one question with unread count 2,
        // whose content is the latest text.
        patientSends("医生您好", "2", true);
        patientSends("我最近睡不着", "2", true);

        QuestionDBEntity question = DatabaseManager.getInstance().queryQuestion("4001");
        assertEquals("patient2001", question.getHxId());
        assertEquals("王女士", question.getUsername());
        assertEquals("我最近睡不着", question.getContent());
        assertEquals(Integer.valueOf(2), question.getUnReadConut());
        List<MessageDBEntity> messages = DatabaseManager.getInstance().queryMessages("4001", -1);
        assertEquals(2, messages.size());
        // Received messages are stored with isReceiveMsg set.
        assertTrue(messages.get(0).getIsReceiveMsg());
        // The latest sticky CodeEvent carries 2 here and 0 in the dropped-message test.
        assertEquals(2, EventBus.getDefault().getStickyEvent(CodeEvent.class).getCode());
        // The consult message's notification is found under id 340, not under the 342 the counter
        // was seeded with.
        assertNotNull(shadowOf(notifications()).getNotification(340));
    }

    @Test
    public void messageWithoutMsgVersionIsDropped() throws Exception {
        patientSends("医生您好", "2", false);

        assertNull(DatabaseManager.getInstance().queryQuestion("4001"));
        // A sticky CodeEvent is present even though nothing was stored, and its code is 0.
        assertEquals(0, EventBus.getDefault().getStickyEvent(CodeEvent.class).getCode());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void noticeSetsNewMessageFlagAndIsNotified() throws Exception {
        assertFalse(AppPreferences.getInstance().getBoolean("newmessage"));
        // Source 3 is a notice: it sets newmessage, posts one EmptyEvent and a notification, and
        // stores no question.
        patientSends("您有一条新的系统通知", "3", true);

        assertTrue(AppPreferences.getInstance().getBoolean("newmessage"));
        assertEquals(1, emptyEvents);
        // The notice takes its id from the counter seeded to 342 in startChat.
        Notification notice = shadowOf(notifications()).getNotification(342);
        assertEquals("您有一条新的系统通知", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(DatabaseManager.getInstance().queryQuestion("4001"));
    }

    @Test
    public void aStoredQuestionNotInMemoryTakesTheNewChatId() throws Exception {
        // A saved question with an older hx id and content, which the fresh chat manager has not
        // loaded into memory; the new message must overwrite both fields.
        DatabaseManager.getInstance().saveQuestion(new QuestionDBEntity("4001", 1, "焦虑", "失眠两周", 0, false, 0L,
                "patient1999", "2001", "王女士", "", "以前的消息", 1, 1000L));
        patientSends("医生您好", "2", true);

        QuestionDBEntity question = DatabaseManager.getInstance().queryQuestion("4001");
        assertEquals("patient2001", question.getHxId());
        assertEquals("医生您好", question.getContent());
    }

    @Test
    public void aSourceOrIsTurnThatIsNoNumberIsIgnored() throws Exception {
        // A source value that does not parse as a number drops the message without storing a
        // question.
        patientSends("医生您好", "二", true);
        assertNull(DatabaseManager.getInstance().queryQuestion("4001"));

        EMMessage message = EMMessage.createTxtSendMessage("还在吗", "consult1001");
        // An isTurn value that is not a number must not stop the message; TestSupport.patientSends
        // sends it for question 4002.
        message.setAttribute("isTurn", "否");
        TestSupport.patientSends("4002", message);
        assertEquals("还在吗", DatabaseManager.getInstance().queryQuestion("4002").getContent());
        assertNotNull(shadowOf(notifications()).getNotification(340));
    }

    @Test
    public void logoutBeforeTheQuestionsHaveLoadedResetsTheChat() {
        // Queued tasks are swallowed, so the question load never finishes and reset runs on a
        // manager whose questions are still unloaded.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        HXChatManager chat = new HXChatManager();
        chat.init(service.get());
        chat.reset();
        // isQuestionExists must still answer after reset, with false, although no load ever
        // finished.
        assertFalse(chat.isQuestionExists("4001"));
    }

    @Test
    public void aQuestionWithoutSomeOfItsKeysKeepsTheOthers() throws Exception {
        EMMessage message = EMMessage.createTxtSendMessage("医生您好", "consult1001");
        message.setFrom("patient2001");
        message.setAttribute("msgVersion", "400");
        message.setAttribute("source", "2");
        // questionInfo lacks symptomType, brief and bookTime, and userInfo lacks userLogo; the
        // keys that are present must still reach the stored question.
        message.setAttribute("questionInfo", new JSONObject().put("questionId", "4001").put("questionType", 1));
        message.setAttribute("userInfo", new JSONObject().put("userId", "2001").put("userName", "王女士"));
        EMClient.getInstance().chatManager().sendMessage(message);
        shadowOf(Looper.getMainLooper()).idle();

        QuestionDBEntity question = DatabaseManager.getInstance().queryQuestion("4001");
        assertEquals("patient2001", question.getHxId());
        assertEquals("王女士", question.getUsername());
    }
}
