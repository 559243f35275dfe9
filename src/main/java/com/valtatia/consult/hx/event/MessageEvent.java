/*
 * Carries either one message entity or a list of them, depending on the constructor used. The
 * other field stays null unless its setter is called later, so readers must check which one is
 * set.
 */
package com.valtatia.consult.hx.event;

import com.valtatia.consult.dbdao.MessageDBEntity;

import java.util.List;

public class MessageEvent {

    private MessageDBEntity message;
    private List<MessageDBEntity> messages;

    public MessageEvent(MessageDBEntity message) {
        setMessage(message);
    }

    public MessageEvent(List<MessageDBEntity> messages) {
        setMessages(messages);
    }

    public MessageDBEntity getMessage() {
        return message;
    }

    public void setMessage(MessageDBEntity message) {
        this.message = message;
    }

    public void setMessages(List<MessageDBEntity> messages) {
        this.messages = messages;
    }

    public List<MessageDBEntity> getMessages() {
        return messages;
    }
}
