/*
 * Holds one consultation-question summary as a mutable Parcelable bean. Its fourteen fields are
 * grouped under question, hxUser and message headings. It extends BaseEntity and adds Parcel
 * support: writeToParcel and the protected Parcel constructor move the fields in one shared order,
 * and clone builds a copy through a round trip in a Parcel. Identity rests on questionId alone, as
 * equals and hashCode show.
 */
package com.valtatia.consult.dbdao;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtatia.consult.entity.BaseEntity;

public class QuestionDBEntity extends BaseEntity implements Parcelable{

    //question
    private String questionId;
    private Integer questionType;
    private String symptomType;
    private String brief;
    private Integer unReadConut;
    private Boolean isClose;
    private Long bookTime;

    //hxUser
    private String hxId;
    private String userId;
    private String username;
    private String userlogo;

    //message
    private String content;
    private Integer contentType;
    private Long time;

    /**
     * Leaves every field null, so equals falls back to identity until questionId is set.
     */
    public QuestionDBEntity() {
    }

    public QuestionDBEntity(String questionId) {
        this.questionId = questionId;
    }

    /**
     * Arguments follow the field groups in order: question fields, then user fields, then message
     * fields.
     */
    public QuestionDBEntity(String questionId, Integer questionType, String symptomType, String brief, Integer unReadConut,
                            Boolean isClose, Long bookTime, String hxId, String userId, String username, String userlogo,
                            String content, Integer contentType, Long time) {
        this.questionId = questionId;
        this.questionType = questionType;
        this.symptomType = symptomType;
        this.brief = brief;
        this.unReadConut = unReadConut;
        this.isClose = isClose;
        this.bookTime = bookTime;
        this.hxId = hxId;
        this.userId = userId;
        this.username = username;
        this.userlogo = userlogo;
        this.content = content;
        this.contentType = contentType;
        this.time = time;
    }



    /**Compares by question id only.*/
    @Override
    public boolean equals(Object o) {
        // The same object gives true; a non-QuestionDBEntity or a null own questionId gives false,
        // so entities without an id equal only themselves.
        if (this == o || !(o instanceof QuestionDBEntity) || questionId == null) {
            return this == o;
        }
        QuestionDBEntity other = (QuestionDBEntity) o;
        return questionId.equals(other.getQuestionId());
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, consistent with equals treating null-id entities as equal only to
        // themselves.
        return questionId == null ? 0 : questionId.hashCode();
    }

    @Override
    public QuestionDBEntity clone() {
        // Parcel.obtain takes a Parcel from Android's pool; it is returned with recycle below.
        Parcel p = Parcel.obtain();
        // writeValue records a Parcelable tag and the class name, then calls writeToParcel to
        // write the fourteen fields.
        p.writeValue(this);
        // Rewinds to the start so that readValue sees the data just written, not the end of the
        // buffer.
        p.setDataPosition(0);
        // readValue looks up the CREATOR field of the recorded class through this class loader.
        // The copy holds only what writeToParcel wrote, so a field missing from either parcel
        // method is lost in clones.
        QuestionDBEntity copy = (QuestionDBEntity) p.readValue(QuestionDBEntity.class.getClassLoader());
        // After recycle the Parcel belongs to the pool again and must not be touched; the copy no
        // longer depends on it.
        p.recycle();
        return copy;
    }


    public Long getBookTime() {
        return bookTime;
    }

    public String getBrief() {
        return brief;
    }

    public String getContent() {
        return content;
    }

    public Integer getContentType() {
        return contentType;
    }

    public String getHxId() {
        return hxId;
    }

    public Boolean getIsClose() {
        return isClose;
    }

    public String getQuestionId() {
        return questionId;
    }

    public Integer getQuestionType() {
        return questionType;
    }

    public String getSymptomType() {
        return symptomType;
    }

    public Long getTime() {
        return time;
    }

    public Integer getUnReadConut() {
        return unReadConut;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserlogo() {
        return userlogo;
    }

    public String getUsername() {
        return username;
    }

    public void setBookTime(Long bookTime) {
        this.bookTime = bookTime;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public void setIsClose(Boolean isClose) {
        this.isClose = isClose;
    }

    /**
     * Changing the id changes equals and hashCode, so take the entity out of any hash-based
     * collection first.
     */
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public void setSymptomType(String symptomType) {
        this.symptomType = symptomType;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setUnReadConut(Integer unReadConut) {
        this.unReadConut = unReadConut;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserlogo(String userlogo) {
        this.userlogo = userlogo;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    @Override
    public int describeContents() {
        // Zero declares that the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Strings use writeString and boxed values use writeValue so that nulls survive. The order
        // here must stay identical to the reads in the Parcel constructor.
        parcel.writeString(this.questionId);
        parcel.writeValue(this.questionType);
        parcel.writeString(this.symptomType);
        parcel.writeString(this.brief);
        parcel.writeValue(this.unReadConut);
        parcel.writeValue(this.isClose);
        parcel.writeValue(this.bookTime);
        parcel.writeString(this.hxId);
        parcel.writeString(this.userId);
        parcel.writeString(this.username);
        parcel.writeString(this.userlogo);
        parcel.writeString(this.content);
        parcel.writeValue(this.contentType);
        parcel.writeValue(this.time);
    }

    /**
     * Android finds this field by its exact name CREATOR; clone also reaches it through
     * Parcel.readValue.
     */
    public static final Creator<QuestionDBEntity> CREATOR = new QuestionDBEntityCreator();

    /**
     * Reads in the same order writeToParcel writes; readValue returns null where null was written,
     * so no field gains a default value.
     */
    protected QuestionDBEntity(Parcel in) {
        this.questionId = in.readString();
        this.questionType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.symptomType = in.readString();
        this.brief = in.readString();
        this.unReadConut = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isClose = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.bookTime = (Long) in.readValue(Long.class.getClassLoader());
        this.hxId = in.readString();
        this.userId = in.readString();
        this.username = in.readString();
        this.userlogo = in.readString();
        this.content = in.readString();
        this.contentType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.time = (Long) in.readValue(Long.class.getClassLoader());
    }
}
