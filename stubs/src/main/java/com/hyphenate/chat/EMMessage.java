// Stand-in for the chat SDK's message: made by the send factories (sender = the signed-in user), carrying a
// text, image or voice body and string, boolean and JSON attributes, routed by EMChatManager.sendMessage to its
// recipient. A patient's side (in tests) makes one with the same factories, addressed to the signed-in
// consultant, and names itself with setFrom.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VOICE
    }

    public enum Status {
        CREATE, SUCCESS, FAIL
    }

    private static final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());

    private final String msgId;
    private final long msgTime;
    private final Type type;
    private final EMMessageBody body;
    private final Map<String, Object> attributes = new HashMap<String, Object>();
    private String from;
    private final String to;
    private Status status = Status.CREATE;
    private EMCallBack statusCallback;

    private EMMessage(Type type, EMMessageBody body, String to) {
        this.msgId = String.valueOf(lastId.incrementAndGet());
        this.msgTime = System.currentTimeMillis();
        this.type = type;
        this.body = body;
        this.from = EMClient.getInstance().getCurrentUser();
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String toUser) {
        return new EMMessage(Type.TXT, new EMTextMessageBody(content), toUser);
    }

    /** The picture is sent as the file it is, whether or not the original is asked for. */
    public static EMMessage createImageSendMessage(String path, boolean sendOriginal, String toUser) {
        return new EMMessage(Type.IMAGE, new EMImageMessageBody(path), toUser);
    }

    public static EMMessage createVoiceSendMessage(String path, int seconds, String toUser) {
        return new EMMessage(Type.VOICE, new EMVoiceMessageBody(path, seconds), toUser);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    /** Kept as its text, as it would travel. */
    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value.toString());
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (!(value instanceof String)) {
            throw new HyphenateException("no string attribute " + key);
        }
        return (String) value;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
        try {
            return new JSONObject(getStringAttribute(key));
        } catch (JSONException e) {
            throw new HyphenateException("attribute " + key + " is not a JSON object");
        }
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Status getStatus() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return statusCallback;
    }
}
