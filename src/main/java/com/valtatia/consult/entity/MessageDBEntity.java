/*
 * Database row for one consult message, stored in the MessageDBEntity table and keyed by
 * messageId. Most fields have plain getters and setters; the acknowledgement flag is stored as an
 * int and read back only as a boolean through isAcked, while isNew is a boolean column that starts
 * false.
 */
package com.valtatia.consult.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 用户和咨询师之间每一条咨询消息实体
 * 
 */
@Table(name="MessageDBEntity")
public class MessageDBEntity extends BaseEntity{
	private static final long serialVersionUID = 434011085223503809L;
    @Column(column="content")
    private String content;
    @Column(column="contentType")
    private int contentType;
    /**
     * Only the value 1 counts as acknowledged; 0, 2 or -1 all make isAcked return false.
     */
    @Column(column="isAck")
    private int isAck;
    @Column(column="localUrl")
    private String localUrl;
    /**
     * The key is not generated, so messageId must be set before saving, and two messages with one
     * id share a key.
     */
    @Id(column="messageId")@NoAutoIncrement
    private String messageId;
    @Column(column="msgTime")
    private long msgTime;
    @Column(column="msgType")
    private int msgType;
    /**
     * A string column with a setter; nothing here checks it against any question row.
     */
    @Column(column="questionId")
    private String questionId;
    @Column(column="remoteUrl")
    private String remoteUrl;
    /**
     * status, msgType and contentType are plain ints with no range checks.
     */
    @Column(column="status")
    private int status;
    @Column(column="thumbnailUrl")
    private String thumbnailUrl;
    @Column(column="voiceFilePath")
    private String voiceFilePath;
    @Column(column="voiceLen")
    private int voiceLen;
    /**用来标示该条信息为新来的消息*/
    @Column(column="isNew")
    private boolean isNew = false;
    
    public String getContent() {
        return content;
    }
    public int getContentType() {
        return contentType;
    }
    public String getLocalUrl() {
        return localUrl;
    }
    public String getMessageId() {
        return messageId;
    }
    public long getMsgTime() {
        return msgTime;
    }
    public int getMsgType() {
        return msgType;
    }
    public String getQuestionId() {
        return questionId;
    }
    public String getRemoteUrl() {
        return remoteUrl;
    }
    
    public int getStatus() {
        return status;
    }
    public boolean isAcked(){
        // The raw int has no getter, so callers see only this boolean while setIsAck takes the
        // int.
        if(isAck == 1){
            return true;
        }
        return false;
    }
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
    
    public String getVoiceFilePath() {
        return voiceFilePath;
    }
    public int getVoiceLen() {
        return voiceLen;
    }

    public void setContent(String content) {
        this.content = content;
    }
    
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
    public void setIsAck(int isAck) {
        this.isAck = isAck;
    }
    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
    public void setVoiceFilePath(String voiceFilePath) {
        this.voiceFilePath = voiceFilePath;
    }
    /**
     * The length is stored as given; nothing rejects zero or negative values.
     */
    public void setVoiceLen(int len) {
        this.voiceLen = len;
    }

  
    public boolean isNew() {
        return isNew;
    }

    
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
    
    
    
}
