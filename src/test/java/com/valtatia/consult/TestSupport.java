package com.valtatia.consult;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.valtatia.consult.activity.LoginActivity;
import com.valtatia.consult.dbdao.DatabaseManager;
import com.valtatia.consult.hx.HXBinder;
import com.valtatia.consult.hx.HXService;
import com.valtatia.consult.hx.store.UploadManager;
import com.valtatia.consult.hx.util.MessageNotifier;
import com.valtatia.consult.prefs.AppPreferences;

import consultserver.ConsultServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** Shared by the screen tests: the stand-in server, a saved consultant, and waiting for background work. */
public final class TestSupport {

    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "abc12345";

    private TestSupport() {
    }

    /**
     * The stand-in consult server for each test: started on a free port with the app pointed at it, then the
     * preferences cleared and the seed consultant saved where asked, in that order; stopped after the test.
     */
    public static class Server extends ExternalResource {
        private final boolean clearPreferences;
        private final boolean saveConsultant;
        private ConsultServer server;

        public Server(boolean clearPreferences, boolean saveConsultant) {
            this.clearPreferences = clearPreferences;
            this.saveConsultant = saveConsultant;
        }

        @Override
        protected void before() {
            start();
            // FileProvider caches its roots per authority in a static map, which outlives a test's data folder.
            ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
            if (clearPreferences) {
                AppPreferences.getInstance().clear();
            }
            if (saveConsultant) {
                saveConsultant();
            }
        }

        @Override
        protected void after() {
            server.stop();
        }

        /** Starts a fresh server (seed data) and points the app at it, e.g. after stop() in mid-test. */
        public void start() {
            server = ConsultServer.start(0);
            System.setProperty("consult.server", server.baseUrl());
        }

        public void stop() {
            server.stop();
        }

        public ConsultServer server() {
            return server;
        }

        public String baseUrl() {
            return server.baseUrl();
        }

        /** The server's data in memory (ConsultServer.data). */
        public com.alibaba.fastjson.JSONObject data() {
            return server.data();
        }
    }

    /** Saves the seed consultant as LoginActivity.saveUserInfo does after a good login. */
    public static void saveConsultant() {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.putValue("consultphone", PHONE);
        prefs.putValue("HX_userid", "consult1001");
        prefs.putValue("consultid", 1001L);
        prefs.putValue("consultname", "林晓雯");
        prefs.putValue("consultfirstlogin", false);
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static boolean waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return true;
                }
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
            return condition.call();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Like waitUntil, but moves the main looper's clock on 20 ms a round: delayed posts run, and pull-to-refresh
     * scrolling (which posts itself until its time is up) ends instead of spinning at one instant.
     */
    public static boolean settle(Callable<Boolean> condition) {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        try {
            for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(5)) {
                for (int i = 0; i < 500 && !looper.isIdle(); i++) {
                    looper.runOneTask();
                }
                if (condition.call()) {
                    return true;
                }
                org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(20));
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in server's reply ({status, msg, data}) to a GET of /consult/v3/<api> with this JSON, to check what was saved. */
    public static com.alibaba.fastjson.JSONObject serverGet(String api, String json) {
        try (InputStream in = new URL(System.getProperty("consult.server") + "/consult/v3/" + api + "?json="
                + URLEncoder.encode(json, "UTF-8")).openStream()) {
            return com.alibaba.fastjson.JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the chat service, signed out, with a fresh event bus, store, upload queue and notifier (database
     * tasks run in place), and lets screens bind to it.
     */
    public static ServiceController<HXService> startService() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        DatabaseManager.instance = null;
        ReflectionHelpers.setStaticField(UploadManager.class, "instance", null);
        ReflectionHelpers.setStaticField(MessageNotifier.class, "instance", null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ServiceController<HXService> service = Robolectric.buildService(HXService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HXService.class),
                service.get().onBind(null));
        return service;
    }

    /**
     * Starts the chat service with the saved consultant signed in as after a login (see startService), and
     * lets screens bind to it.
     */
    public static ServiceController<HXService> startChat() {
        ServiceController<HXService> service = startService();
        HXBinder binder = (HXBinder) service.get().onBind(null);
        binder.getLoginHelper().login("consult1001");
        binder.startChat();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** Opens the screen that this one started last (it must be of this class), as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !to.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + to.getSimpleName() + ", started: " + intent);
        }
        return Robolectric.buildActivity(to, intent).setup().get();
    }

    /** Focuses the text field and types this text into it, as a user does (screens track the focused field). */
    public static void type(Activity activity, int id, String text) {
        EditText edit = (EditText) activity.findViewById(id);
        edit.requestFocus();
        edit.setText(text);
    }

    /** Types the phone and password into the login screen and taps its login button. */
    public static void logIn(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_go).performClick();
    }

    /** A patient's text about a question reaches the signed-in consultant, routed as the service does. */
    public static void patientSends(String questionId, String text) {
        patientSends(questionId, EMMessage.createTxtSendMessage(text, "consult1001"));
    }

    /** A patient's message (made for "consult1001") about a question reaches the consultant, as above. */
    public static void patientSends(String questionId, EMMessage m) {
        try {
            m.setFrom("patient1");
            m.setAttribute("source", "2");
            m.setAttribute("msgVersion", "400");
            m.setAttribute("questionInfo", new org.json.JSONObject().put("questionId", questionId).put("questionType", 1)
                    .put("symptomType", "焦虑").put("brief", "睡不着").put("bookTime", 0L));
            m.setAttribute("userInfo", new org.json.JSONObject().put("userId", "2001").put("userLogo", "")
                    .put("userName", "小雨"));
            EMClient.getInstance().chatManager().sendMessage(m);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
