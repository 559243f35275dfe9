/*
 * Receives chat SDK message callbacks and sends outgoing messages. init must run first: it stores
 * the HXChatManager, takes the client's chat manager and builds the IncomingMessageHandler.
 * Received messages go to that handler one at a time. The command, read, delivered and changed
 * callbacks have empty bodies.
 */
package com.valtatia.consult.hx.chat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.valtatia.consult.dbdao.MessageDBEntity;
import com.valtatia.consult.helper.LogUtil;
import com.valtatia.consult.hx.util.IncomingMessageHandler;

import java.util.List;

public class HXMessageListener implements EMMessageListener {
    /**
     * Package-private so MessageSendCallback can reach the manager when a send finishes.
     */
    HXChatManager hxChatManager;
    private EMChatManager chatManager;
    private IncomingMessageHandler incomingHandler;


    public void sendMessage(EMMessage message, MessageDBEntity entity, boolean isCreate) {
        // When isCreate is false, the entity first updates the open question through
        // handleMessage. In both cases a MessageSendCallback is attached before sending, so the
        // result updates the stored status.
        if (!isCreate) {
            hxChatManager.handleMessage(entity);
        }
        message.setMessageStatusCallback(new MessageSendCallback(this, entity, message));
        chatManager.sendMessage(message);
    }

    public void init(HXChatManager manager, EMClient client) {
        this.hxChatManager = manager;
        chatManager = client.chatManager();
        incomingHandler = new IncomingMessageHandler(manager);
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        LogUtil.d("test", "new message______________" + list.size());
        for (EMMessage msg : list) {
            incomingHandler.onMessageReceived(msg);//对消息进行处理
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object change) {

    }
}
