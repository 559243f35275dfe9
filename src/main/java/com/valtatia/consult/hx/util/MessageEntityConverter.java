/*
 * Builds MessageDBEntity rows for the chat database in two ways. One uses a received EMMessage
 * plus its parsed MessageAttribute; the others use text, a voice file or an image file that the
 * user is sending under an existing question. For the text, voice and image types, every builder
 * fills all the voice and image columns, using empty strings, 0 and voice-read true for the ones
 * that do not apply. Received rows get the server message id, server time, isReceiveMsg true and
 * status success. Outgoing rows get isReceiveMsg false and status create, and no message id or
 * time is set here.
 */
package com.valtatia.consult.hx.util;

import android.content.Context;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.valtatia.consult.R;
import com.valtatia.consult.application.ConsultApplication;
import com.valtatia.consult.dbdao.MessageDBEntity;
import com.valtatia.consult.dbdao.QuestionDBEntity;
import com.valtatia.consult.entity.MessageAttribute;
import com.valtatia.consult.hx.entity.HXConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageEntityConverter {

    /**
     * Application context from ConsultApplication, used only to read the localized placeholder
     * strings for voice and image content.
     */
    private Context context;

    public MessageEntityConverter() {
        context = ConsultApplication.getInstance();
    }

    public MessageDBEntity fromEMMessage(EMMessage emMessage, MessageAttribute attribute) {

        MessageDBEntity msg = new MessageDBEntity();
        msg.setMessageId(emMessage.getMsgId());

        JSONObject questionInfo = attribute.getQuestion();
        // If the question JSON lacks questionId, the error is printed and the row keeps no
        // question id, while the remaining fields are still filled.
        try {
            msg.setQuestionId(questionInfo.getString("questionId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EMMessage.Type msgType = emMessage.getType();

        // Types other than voice, image and text leave content type, content and all media columns
        // unset.
        switch (msgType) {
            case VOICE:
                msg.setContentType(HXConstant.CHAT_MESSAGE_VOICE);
                msg.setContent(this.context.getString(R.string.message_content_voice));

                EMVoiceMessageBody body = (EMVoiceMessageBody) emMessage.getBody();

                msg.setVoiceFilePath(body.getLocalUrl());
                msg.setVoiceLen(body.getLength());
                // An incoming voice message starts unheard; outgoing builders and non-voice rows
                // set this flag to true.
                msg.setIsVoiceRead(false);
                msg.setVoiceUrl(body.getRemoteUrl());

                msg.setImageSize("");
                msg.setLocalUrl("");
                msg.setThumbnailUrl("");
                msg.setRemoteUrl("");

                break;
            case IMAGE:
                msg.setContentType(HXConstant.CHAT_MESSAGE_IMG);
                msg.setContent(this.context.getString(R.string.message_content_image));

                EMImageMessageBody imgBody = (EMImageMessageBody) emMessage.getBody();

                // Stored as width x height, so a 640 by 480 image gives "640x480".
                msg.setImageSize(imgBody.getWidth() + "x" + imgBody.getHeight());
                msg.setLocalUrl(imgBody.getLocalUrl());
                msg.setRemoteUrl(imgBody.getRemoteUrl());
                msg.setThumbnailUrl(imgBody.getThumbnailUrl());

                msg.setVoiceUrl("");
                msg.setVoiceFilePath("");
                msg.setVoiceLen(0);
                msg.setIsVoiceRead(true);

                break;
            case TXT:
                msg.setContentType(HXConstant.CHAT_MESSAGE_TXT);
                EMTextMessageBody txtBody = (EMTextMessageBody) emMessage.getBody();
                msg.setContent(txtBody.getMessage());

                msg.setVoiceUrl("");
                msg.setVoiceFilePath("");
                msg.setVoiceLen(0);
                msg.setIsVoiceRead(true);
                msg.setImageSize("");
                msg.setLocalUrl("");
                msg.setThumbnailUrl("");
                msg.setRemoteUrl("");
                break;
            default:
                break;
        }

        msg.setTime(emMessage.getMsgTime());
        msg.setIsReceiveMsg(true);
        msg.setStatus(HXConstant.MESSAGE_STATUS_SUCCESS);

        return msg;
    }

    /**
     * Outgoing text goes in unchanged as the content, with every media column blanked.
     */
    public MessageDBEntity fromQuestionText(QuestionDBEntity question, String txt) {
        MessageDBEntity msg = new MessageDBEntity();
        msg.setQuestionId(question.getQuestionId());
        msg.setContentType(HXConstant.CHAT_MESSAGE_TXT);
        msg.setContent(txt);

        msg.setVoiceUrl("");
        msg.setVoiceFilePath("");
        msg.setVoiceLen(0);
        msg.setIsVoiceRead(true);
        msg.setImageSize("");
        msg.setLocalUrl("");
        msg.setThumbnailUrl("");
        msg.setRemoteUrl("");

        msg.setIsReceiveMsg(false);
        msg.setStatus(HXConstant.MESSAGE_STATUS_CREATE);

        return msg;
    }

    /**
     * localUrl goes into the voice file path and len unchanged into voiceLen; the remote voice url
     * stays empty.
     */
    public MessageDBEntity fromQuestionVoice(QuestionDBEntity question, String localUrl, int len) {
        MessageDBEntity msg = new MessageDBEntity();
        msg.setQuestionId(question.getQuestionId());
        msg.setContentType(HXConstant.CHAT_MESSAGE_VOICE);
        msg.setContent(context.getString(R.string.message_content_voice));

        msg.setVoiceFilePath(localUrl);
        msg.setVoiceLen(len);
        msg.setIsVoiceRead(true);
        msg.setImageSize("");
        msg.setLocalUrl("");
        msg.setThumbnailUrl("");
        msg.setRemoteUrl("");

        msg.setIsReceiveMsg(false);
        msg.setStatus(HXConstant.MESSAGE_STATUS_CREATE);

        msg.setVoiceUrl("");

        return msg;
    }

    /**
     * Only the local path is known at this point; image size, thumbnail and remote urls stay
     * empty.
     */
    public MessageDBEntity fromQuestionImage(QuestionDBEntity question, String localUrl) {
        MessageDBEntity msg = new MessageDBEntity();
        msg.setQuestionId(question.getQuestionId());
        msg.setContentType(HXConstant.CHAT_MESSAGE_IMG);
        msg.setContent(context.getString(R.string.message_content_image));

        msg.setVoiceFilePath("");
        msg.setVoiceLen(0);
        msg.setIsVoiceRead(true);
        msg.setImageSize("");
        msg.setLocalUrl(localUrl);
        msg.setThumbnailUrl("");
        msg.setRemoteUrl("");

        msg.setIsReceiveMsg(false);
        msg.setStatus(HXConstant.MESSAGE_STATUS_CREATE);

        msg.setVoiceUrl("");

        return msg;
    }
}
