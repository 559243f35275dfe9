/*
 * Holds one chat message row as a mutable bean with fifteen nullable fields, and lets it be passed
 * between Android components as a Parcelable. Constructors and setters fill the fields, and
 * MessageDBEntityDao reads and writes them through the getters and the all-fields constructor when
 * it maps the MESSAGE_DBENTITY table. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, because a Parcel carries no field names. Identity rests on messageId
 * alone, so equals and hashCode change whenever setMessageId is called.
 */
package com.valtatia.consult.dbdao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a boxed type, so null can stand for "no value" both in the database columns and
 * in the Parcel.
 */
public class MessageDBEntity implements Parcelable{
    /**
     * Primary key of the table row; it must be non-null before the entity is inserted through the
     * DAO.
     */
    private String messageId;
    private String questionId;
    private Integer contentType;
    private String content;
    private Long time;
    private String voiceFilePath;
    private String voiceUrl;
    private Integer voiceLen;
    private Boolean isVoiceRead;
    private String imageSize;
    private String localUrl;
    private String thumbnailUrl;
    private String remoteUrl;
    private Boolean isReceiveMsg;
    private Integer status;

    /**
     * Leaves every field null, including messageId, so equals falls back to identity until an id
     * is set.
     */
    public MessageDBEntity (){
    }

    public MessageDBEntity (String messageId){
        this.messageId = messageId;
    }


    /**
     * Android's Parcelable mechanism finds this field by its exact name CREATOR when rebuilding
     * objects from a Parcel.
     */
    public static final Creator<MessageDBEntity> CREATOR = new MessageDBEntityCreator();

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value into the wrong field.
     */
    protected MessageDBEntity(Parcel in) {
        this.messageId = in.readString();
        this.questionId = in.readString();
        // readValue returns null when null was written, so a missing contentType survives the
        // round trip instead of becoming 0.
        this.contentType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.content = in.readString();
        this.time = (Long) in.readValue(Long.class.getClassLoader());
        this.voiceFilePath = in.readString();
        this.voiceUrl = in.readString();
        this.voiceLen = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isVoiceRead = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.imageSize = in.readString();
        this.localUrl = in.readString();
        this.thumbnailUrl = in.readString();
        this.remoteUrl = in.readString();
        this.isReceiveMsg = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());

    }

    /**
     * Parameter order follows the table's column order, which MessageDBEntityDao.readEntity relies
     * on when it passes cursor values by position.
     */
    public MessageDBEntity(String messageId, String questionId, Integer contentType, String content, Long time,
                           String voiceFilePath, String voiceUrl, Integer voiceLen, Boolean isVoiceRead, String imageSize,
                           String localUrl, String thumbnailUrl, String remoteUrl, Boolean isReceiveMsg, Integer status) {
        this.messageId = messageId;
        this.questionId = questionId;
        this.contentType = contentType;
        this.content = content;
        this.time = time;
        this.voiceFilePath = voiceFilePath;
        this.voiceUrl = voiceUrl;
        this.voiceLen = voiceLen;
        this.isVoiceRead = isVoiceRead;
        this.imageSize = imageSize;
        this.localUrl = localUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.remoteUrl = remoteUrl;
        this.isReceiveMsg = isReceiveMsg;
        this.status = status;

    }


    /**
     * Compares by message id only.
     */
    @Override
    public boolean equals(Object o) {
        // One guard covers three cases: the same object gives true, while a non-MessageDBEntity or
        // a null own id gives false. For example, two new MessageDBEntity() objects are unequal,
        // but two built with "a" are equal.
        if (this == o || !(o instanceof MessageDBEntity) || messageId == null) {
            return this == o;
        }
        MessageDBEntity other = (MessageDBEntity) o;
        return messageId.equals(other.getMessageId());
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0; entities with null ids are only equal to themselves, so this
        // stays consistent with equals.
        return messageId == null ? 0 : messageId.hashCode();
    }

    public String getContent() {
        return content;
    }

    public Integer getContentType() {
        return contentType;
    }

    public String getImageSize() {
        return imageSize;
    }

    public Boolean getIsReceiveMsg() {
        return isReceiveMsg;
    }

    public Boolean getIsVoiceRead() {
        return isVoiceRead;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public Integer getStatus() {
        return status;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public Long getTime() {
        return time;
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    public Integer getVoiceLen() {
        return voiceLen;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }

    public void setIsReceiveMsg(Boolean isReceiveMsg) {
        this.isReceiveMsg = isReceiveMsg;
    }

    public void setIsVoiceRead(Boolean isVoiceRead) {
        this.isVoiceRead = isVoiceRead;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    /**
     * Changing the id changes equals and hashCode, so remove the entity from any hash-based
     * collection before calling this.
     */
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setVoiceFilePath(String voiceFilePath) {
        this.voiceFilePath = voiceFilePath;
    }

    public void setVoiceLen(Integer voiceLen) {
        this.voiceLen = voiceLen;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    @Override
    public int describeContents() {
        // Zero declares that the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Strings go through writeString and boxed numbers and booleans through writeValue, which
        // writes a type tag so that null can be restored by readValue.
        parcel.writeString(this.messageId);
        parcel.writeString(this.questionId);
        parcel.writeValue(this.contentType);
        parcel.writeString(this.content);
        parcel.writeValue(this.time);
        parcel.writeString(this.voiceFilePath);
        parcel.writeString(this.voiceUrl);
        parcel.writeValue(this.voiceLen);
        parcel.writeValue(this.isVoiceRead);
        parcel.writeString(this.imageSize);
        parcel.writeString(this.localUrl);
        parcel.writeString(this.thumbnailUrl);
        parcel.writeString(this.remoteUrl);
        parcel.writeValue(this.isReceiveMsg);
        parcel.writeValue(this.status);

    }
}
