/*
 * Turns the chat SDK's logout result into a LOGOUT_SUCCESS or LOGOUT_FAILE event on the default
 * EventBus; the error code, message and progress are not passed on.
 */
package com.valtatia.consult.hx.chat;

import com.hyphenate.EMCallBack;
import com.valtatia.consult.hx.event.ClientEventType;

import org.greenrobot.eventbus.EventBus;

class LogoutCallback implements EMCallBack {
    final LoginHelper helper;

    LogoutCallback(LoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onError(int code, String message) {
        EventBus.getDefault().post(ClientEventType.LOGOUT_FAILE);
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onSuccess() {
        EventBus.getDefault().post(ClientEventType.LOGOUT_SUCCESS);
    }
}
