/*
 * Turns the chat SDK's login result into a LOGIN_SUCCESS or LOGIN_FAILE event on the default
 * EventBus; the error code, message and progress are not passed on.
 */
package com.valtatia.consult.hx.chat;

import com.hyphenate.EMCallBack;
import com.valtatia.consult.hx.event.ClientEventType;

import org.greenrobot.eventbus.EventBus;

class LoginCallback implements EMCallBack {
    final LoginHelper helper;

    LoginCallback(LoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onError(int code, String message) {
        EventBus.getDefault().post(ClientEventType.LOGIN_FAILE);
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onSuccess() {
        EventBus.getDefault().post(ClientEventType.LOGIN_SUCCESS);
    }
}
