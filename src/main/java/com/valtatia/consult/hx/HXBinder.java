/*
 * Gives bound clients access to the helpers HXService owns. Each getter reads the service's field
 * at call time, so the chat manager and message listener stay null until startChat has run.
 */
package com.valtatia.consult.hx;

import android.os.Binder;

import com.valtatia.consult.hx.chat.HXChatManager;
import com.valtatia.consult.hx.chat.HXMessageListener;
import com.valtatia.consult.hx.chat.LoginHelper;

public class HXBinder extends Binder {

    final HXService service;

    public HXBinder(HXService service) {
        this.service = service;
    }

    public LoginHelper getLoginHelper() {
        return service.loginHelper;
    }

    public HXChatManager getChatHelper() {
        return service.chatHelper;
    }

    public HXMessageListener getMessageListener() {
        return service.messageListener;
    }

    public void startChat() {
        service.startChat();
    }
}
