/*
 * Mutable record of one chat message to upload: message id, book and user ids, time, type,
 * content, size, source and voice length, each with a plain getter and setter. Nothing here is
 * validated, and a new instance starts with null strings and zero numbers.
 */
package com.valtatia.consult.hx.entity;

public class UpLoadMsgEntity {

    private String msgId;
    private long bookId;
    private long userId;
    private long msgTime;
    private int msgType;
    private String content;
    private String size;
    private String source;
    private int voiceLen;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getVoiceLen() {
        return voiceLen;
    }

    public void setVoiceLen(int voiceLen) {
        this.voiceLen = voiceLen;
    }

    @Override
    public boolean equals(Object o) {
        UpLoadMsgEntity m = (UpLoadMsgEntity)o;
        // Equality rests on msgId alone, so two records with the same id but different content or
        // times compare equal.
        if(msgId.equals(m.getMsgId())) {
            return true;
        } else {
            return false;
        }
    }
}
