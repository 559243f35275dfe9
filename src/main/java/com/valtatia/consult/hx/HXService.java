/*
 * Hosts the chat SDK client as a sticky, bound service. onCreate runs a one-time init: it
 * subscribes to the default EventBus, builds the client and login helper, registers the
 * incoming-call receiver, and starts chat at once if a session already exists. startChat builds
 * the chat manager and message listener once per session. A LOGOUT_SUCCESS event tears that
 * session down so a later startChat can build fresh ones.
 */
package com.valtatia.consult.hx;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.hyphenate.chat.EMClient;
import com.valtatia.consult.application.ConsultApplication;
import com.valtatia.consult.hx.chat.HXChatManager;
import com.valtatia.consult.hx.chat.HXMessageListener;
import com.valtatia.consult.hx.chat.LoginHelper;
import com.valtatia.consult.hx.client.HXClientInitializer;
import com.valtatia.consult.hx.event.ClientEventType;
import com.valtatia.consult.hx.util.VideoCallRecieve;
import com.valtatia.consult.prefs.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HXService extends Service {

    /**
     * Guards startChat; cleanup clears it so chat can start again after a logout.
     */
    private boolean started;
    /**
     * Makes init run only once, and tells onDestroy whether the receiver and client exist to be
     * released.
     */
    private boolean initialized;
    private HXBinder binder;
    private EMClient client;
    private final VideoCallRecieve callReceiver = new VideoCallRecieve();

    HXMessageListener messageListener;

    HXChatManager chatHelper;
    LoginHelper loginHelper;

    private void init() {
        if (!initialized) {
            initialized = true;
            // EventBus throws if the same subscriber registers twice, so registration is checked
            // first.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            binder = new HXBinder(this);
            client = new HXClientInitializer().initialize(ConsultApplication.getInstance());
            loginHelper = new LoginHelper(client);
            // 来电广播打开视频通话界面
            registerReceiver(callReceiver, new IntentFilter(client.callManager().getIncomingCallBroadcastAction()));
            if (loginHelper.isLoggedIn()) {
                startChat();
            }
        }
    }

    /**
     * Assumes startChat ran earlier, since chatHelper and messageListener are used here; clearing
     * started lets the next startChat build new helpers.
     */
    private void cleanup() {
        AppPreferences.getInstance().resetPreferences();
        client.chatManager().removeMessageListener(messageListener);
        chatHelper.reset();
        started = false;
    }

    public void startChat() {
        if (!started) {
            started = true;
            chatHelper = new HXChatManager();
            messageListener = new HXMessageListener();
            messageListener.init(chatHelper, client);
            // the first question load registers messageListener, so it exists before the load starts
            chatHelper.init(this);
        }
    }

    /**
     * Passes the listener created by startChat, so it is meaningful only after startChat.
     */
    public void registerMessageListener() {
        client.chatManager().addMessageListener(messageListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Handles ClientEventType posts; any other value is ignored.
     */
    @Subscribe
    public void onClientEvent(ClientEventType type) {
        if (type == ClientEventType.LOGOUT_SUCCESS) {
            cleanup();
        }
        else if (type == ClientEventType.LOGOUT_CONFLICT) {
            loginHelper.handleLogoutConflict();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    @Override
    public void onDestroy() {
        if (initialized) {
            unregisterReceiver(callReceiver);
            // the client outlives the service; a recreated service registers its own listener
            client.chatManager().removeMessageListener(messageListener);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind rather than onBind when a client binds
        // again after all clients had unbound.
        return true;
    }
}
