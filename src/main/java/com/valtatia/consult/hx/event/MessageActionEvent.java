/*
 * Pairs a message entity with a VoiceAction. The constructor sets only the message, so the action
 * stays null until setAction is called.
 */
package com.valtatia.consult.hx.event;

import com.valtatia.consult.dbdao.MessageDBEntity;

public class MessageActionEvent {

    private MessageDBEntity message;
    private VoiceAction action;

    public MessageActionEvent(MessageDBEntity message) {
        setMessage(message);
    }

    public MessageDBEntity getMessage() {
        return message;
    }

    public void setMessage(MessageDBEntity message) {
        this.message = message;
    }

    public void setAction(VoiceAction action) {
        this.action = action;
    }

    public VoiceAction getAction() {
        return action;
    }
}
