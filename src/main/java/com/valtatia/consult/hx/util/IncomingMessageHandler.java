/*
 * Turns each received chat message into app state. onMessageReceived drops a message that lacks a
 * msgVersion attribute or whose attributes fail to parse into a MessageAttribute, then
 * dispatchBySource routes it on the source value. Source 2 converts the message into a question
 * entity and a message entity and stores them through HXChatManager before notifying. Source 3
 * sets the newmessage preference, posts an EmptyEvent and notifies with the text. Source 0 goes to
 * handleLocalMessage.
 */
package com.valtatia.consult.hx.util;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.valtatia.consult.dbdao.MessageDBEntity;
import com.valtatia.consult.dbdao.QuestionDBEntity;
import com.valtatia.consult.entity.MessageAttribute;
import com.valtatia.consult.hx.chat.HXChatManager;
import com.valtatia.consult.hx.event.EmptyEvent;
import com.valtatia.consult.prefs.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class IncomingMessageHandler {

    private HXChatManager messageStore;
    private QuestionEntityConverter questionConverter;
    private MessageEntityConverter messageConverter;
    private AppPreferences settings;
    private MessageNotifier notifier;

    public IncomingMessageHandler(HXChatManager messageStore) {
        this.messageStore = messageStore;
        this.questionConverter = new QuestionEntityConverter();
        this.messageConverter = new MessageEntityConverter();
        this.settings = AppPreferences.getInstance();
        this.notifier = MessageNotifier.getInstance();
    }

    private void dispatchBySource(EMMessage emMessage, MessageAttribute attribute) {

        // Values other than 0, 2 and 3 fall through with no action, so the message is neither
        // stored nor notified.
        if (attribute.getSource() == 0) {
            handleLocalMessage(emMessage, attribute);
        } else if (attribute.getSource() == 2) {
            handleConsultMessage(emMessage, attribute);
        } else if (attribute.getSource() == 3) {
            handleNewMessage(emMessage);
        }
    }


    private void handleNewMessage(EMMessage emMessage) {
        // The cast assumes source 3 messages carry a text body; any other body type throws
        // ClassCastException here.
        EMTextMessageBody body = (EMTextMessageBody) emMessage.getBody();
        String notification = body.getMessage();

        settings.putValue("newmessage", true);
        EventBus.getDefault().post(new EmptyEvent());
        notifier.showNotification(emMessage, notification);
    }

    private void handleLocalMessage(EMMessage emMessage, MessageAttribute attribute) {

    }

    private void handleConsultMessage(EMMessage emMessage, MessageAttribute attribute) {

        QuestionDBEntity question = questionConverter.fromEMMessage(emMessage, attribute);
        MessageDBEntity msg = messageConverter.fromEMMessage(emMessage, attribute);

        // For a known question id only the message is appended; otherwise the question row is
        // created as well.
        if (messageStore.isQuestionExists(question.getQuestionId())) {
            messageStore.saveMessage(msg);
        } else {
            messageStore.saveQuestion(question);
            messageStore.saveQuestionAndMessage(question, msg);
        }

        // Passing null text is enough here because MessageNotifier shows a running unread count
        // for source 2 instead of the text.
        notifier.showNotification(emMessage, null);

    }

    public void onMessageReceived(EMMessage emMessage) {

        try {
            // Only the attribute's presence is tested; its value is discarded.
            emMessage.getStringAttribute("msgVersion");
        } catch (HyphenateException e) {
            // 缺少 msgVersion 属性，忽略该消息
            return;
        }


        MessageAttribute attribute = new MessageAttribute();
        try {
            attribute.setAttribute(emMessage);
        } catch (HyphenateException | NumberFormatException e) {
            // 解析失败忽略之
            return;
        }

        dispatchBySource(emMessage, attribute);
    }
}
