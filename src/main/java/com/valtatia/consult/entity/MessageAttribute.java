package com.valtatia.consult.entity;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

/**
 * 收到的消息所带的扩展属性：source（字符串形式的数字）、问题信息和用户信息
 */
public class MessageAttribute {
    private int source;
    private JSONObject question;
    private JSONObject userInfo;

    /**
     * A message without source fails here. Only a consult message (source 2) carries its question
     * and its user, and lacking either fails too.
     */
    public void setAttribute(EMMessage message) throws HyphenateException {
        source = Integer.valueOf(message.getStringAttribute("source"));
        if (source == 2) {
            question = message.getJSONObjectAttribute("questionInfo");
            userInfo = message.getJSONObjectAttribute("userInfo");
        }
    }

    public int getSource() {
        return source;
    }

    public JSONObject getQuestion() {
        return question;
    }

    public JSONObject getUserInfo() {
        return userInfo;
    }
}
