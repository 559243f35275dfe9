package com.valtatia.consult.hx.util;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.valtatia.consult.R;
import com.valtatia.consult.application.ConsultApplication;
import com.valtatia.consult.dbdao.QuestionDBEntity;
import com.valtatia.consult.entity.MessageAttribute;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the QuestionDBEntity for a question's first incoming message, using the same content type
 * codes as MessageEntityConverter.
 */
public class QuestionEntityConverter {
    private Context context;

    public QuestionEntityConverter() {
        context = ConsultApplication.getInstance();
    }

    public QuestionDBEntity fromEMMessage(EMMessage emMessage, MessageAttribute attribute) {

        QuestionDBEntity question = new QuestionDBEntity();

        JSONObject q = attribute.getQuestion();
        // All fields share one try block, so the first missing key skips every later field,
        // including hxId and the user info.
        try {
            question.setQuestionId(q.getString("questionId"));
            question.setQuestionType(q.getInt("questionType"));
            question.setSymptomType(q.getString("symptomType"));
            question.setBrief(q.getString("brief"));
            question.setBookTime(q.getLong("bookTime"));

            JSONObject userInfo = attribute.getUserInfo();
            question.setHxId(emMessage.getFrom());
            question.setUserId(userInfo.getString("userId"));
            question.setUserlogo(userInfo.getString("userLogo"));
            question.setUsername(userInfo.getString("userName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A newly created question starts with one unread message and open.
        question.setUnReadConut(1);
        question.setIsClose(false);

        EMMessage.Type msgType = emMessage.getType();

        switch (msgType) {
            case VOICE:
                question.setContentType(5);
                question.setContent(this.context.getString(R.string.message_content_voice));

                break;
            case IMAGE:
                question.setContentType(2);
                question.setContent(this.context.getString(R.string.message_content_image));
                break;
            case TXT:
                question.setContentType(1);
                EMTextMessageBody txtBody = (EMTextMessageBody) emMessage.getBody();
                question.setContent(txtBody.getMessage());
                break;
            default:
                break;
        }

        question.setTime(emMessage.getMsgTime());

        return question;
    }
}
