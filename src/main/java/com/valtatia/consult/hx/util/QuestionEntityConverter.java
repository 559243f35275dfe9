/*
 * Builds the QuestionDBEntity that opens a conversation from a received EMMessage and its parsed
 * MessageAttribute, for a message whose question id is not yet stored. Question fields come from
 * the attribute's question JSON, the sender's chat id from the message, and user fields from the
 * user info JSON. The row starts open, with one unread message, and takes its content summary and
 * time from the message.
 */
package com.valtatia.consult.hx.util;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.valtatia.consult.R;
import com.valtatia.consult.application.ConsultApplication;
import com.valtatia.consult.dbdao.QuestionDBEntity;
import com.valtatia.consult.entity.MessageAttribute;
import com.valtatia.consult.hx.entity.HXConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionEntityConverter {
    private Context context;

    public QuestionEntityConverter() {
        context = ConsultApplication.getInstance();
    }

    public QuestionDBEntity fromEMMessage(EMMessage emMessage, MessageAttribute attribute) {

        QuestionDBEntity question = new QuestionDBEntity();

        JSONObject questionInfo = attribute.getQuestion();
        // Only a missing questionId skips the fields after it; any other missing key leaves just
        // its own field empty (0 for the numbers).
        try {
            question.setQuestionId(questionInfo.getString("questionId"));
            question.setQuestionType(questionInfo.optInt("questionType"));
            question.setSymptomType(questionInfo.optString("symptomType", null));
            question.setBrief(questionInfo.optString("brief", null));
            question.setBookTime(questionInfo.optLong("bookTime"));

            JSONObject userInfo = attribute.getUserInfo();
            question.setHxId(emMessage.getFrom());
            question.setUserId(userInfo.optString("userId", null));
            question.setUserlogo(userInfo.optString("userLogo", null));
            question.setUsername(userInfo.optString("userName", null));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The opening message is the one being converted, so the count starts at 1.
        question.setUnReadConut(1);
        question.setIsClose(false);

        EMMessage.Type msgType = emMessage.getType();

        // The summary follows the same rule as MessageEntityConverter: placeholder text for voice
        // and image, and the body text for text; other types leave the content unset.
        switch (msgType) {
            case VOICE:
                question.setContentType(HXConstant.CHAT_MESSAGE_VOICE);
                question.setContent(this.context.getString(R.string.message_content_voice));

                break;
            case IMAGE:
                question.setContentType(HXConstant.CHAT_MESSAGE_IMG);
                question.setContent(this.context.getString(R.string.message_content_image));
                break;
            case TXT:
                question.setContentType(HXConstant.CHAT_MESSAGE_TXT);
                EMTextMessageBody txtBody = (EMTextMessageBody) emMessage.getBody();
                question.setContent(txtBody.getMessage());
                break;
            default:
                break;
        }

        // Server time of the message, which is the value QuestionTimeComparator sorts on.
        question.setTime(emMessage.getMsgTime());

        return question;
    }
}
