package com.valtatia.consult.hx.chat;

import com.hyphenate.chat.EMClient;
import com.valtatia.consult.hx.event.ClientEventType;

import org.greenrobot.eventbus.EventBus;

public class LoginHelper {
    private EMClient client;

    public LoginHelper(EMClient client) {
        this.client = client;
    }

    /**
     * Already logged in: no new client login is made, and LOGIN_SUCCESS goes out directly, the
     * same value LoginCallback gives on success.
     */
    public void login(String username) {
        if (isLoggedIn()) {
            EventBus.getDefault().post(ClientEventType.LOGIN_SUCCESS);
        } else {
            client.login(username, "HX_PASSWORD_PLACEHOLDER", new LoginCallback(this));
        }
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * Logout runs only when a session exists; otherwise no callback runs and no logout event
     * follows.
     */
    public void logout() {
        if (isLoggedIn()) {
            client.logout(true, new LogoutCallback(this));
        }
    }

    /**
     * The account was taken by another device or removed: the session ends without unbinding the
     * token, so the next login connects again and LOGOUT_SUCCESS clears the service's state.
     */
    public void handleLogoutConflict() {
        client.logout(false, new LogoutCallback(this));
    }
}
