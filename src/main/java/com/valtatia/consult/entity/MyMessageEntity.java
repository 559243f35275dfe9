/*
 * Holds one message from the user's message list: its id, creation time and text, with plain
 * getters and setters and no checks.
 */
package com.valtatia.consult.entity;

/**
 * 我的消息（getMessageList 的 data.list[]）
 */
public class MyMessageEntity extends BaseEntity {

    private int msgId;
    /**
     * A long, like the other entities' creation times, stored as given.
     */
    private long createTime;
    private String content;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
