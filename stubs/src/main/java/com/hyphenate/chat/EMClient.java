// Stand-in for the chat SDK's client, the entry to the in-process chat service. Sign-in is a plain stand-in: any
// user and password are accepted and the user is remembered (restored by init when auto-login is on) until
// logout. simulateDisconnect lets a test have the service drop the connection with an EMError code.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static final String PREFS = "chat_client";
    private static final String KEY_USER = "user";
    private static final EMClient instance = new EMClient();

    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private Context context;
    private EMChatManager chatManager = new EMChatManager(this);
    private EMCallManager callManager = new EMCallManager(this);
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /** Starts a fresh session of the service; with auto-login the remembered user is signed in again. */
    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        chatManager = new EMChatManager(this);
        callManager = new EMCallManager(this);
        connectionListeners.clear();
        currentUser = options.getAutoLogin() ? prefs().getString(KEY_USER, null) : null;
    }

    /** The in-process service writes no log, so there is nothing to switch. */
    public void setDebugMode(boolean debugMode) {
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void login(String user, String password, EMCallBack callback) {
        currentUser = user;
        if (context != null) {
            prefs().edit().putString(KEY_USER, user).apply();
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        callback.onSuccess();
    }

    public int logout(boolean unbindToken) {
        currentUser = null;
        if (context != null) {
            prefs().edit().remove(KEY_USER).apply();
        }
        return EMError.EM_NO_ERROR;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** The service drops the connection (e.g. EMError.USER_LOGIN_ANOTHER_DEVICE); the user stays signed in. */
    public void simulateDisconnect(int error) {
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }

    Context getContext() {
        return context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
