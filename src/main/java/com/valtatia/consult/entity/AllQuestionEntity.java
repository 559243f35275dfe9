/*
 * Database row for a question, mapped to the AllQuestionEntity table through xUtils annotations,
 * with plain getters and setters for each column. Column names come from the annotations, not the
 * field names, so renaming a field keeps the stored column while editing an annotation changes it.
 */
package com.valtatia.consult.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 热门或则主动咨询的问题实体
 *
 */
@Table(name = "AllQuestionEntity")
public class AllQuestionEntity extends BaseEntity{
    private static final long serialVersionUID = 8582305760078298348L;

    /**
     * The key is not generated by the database, so questionId must be set before the row is saved,
     * and two entities with the same questionId share one key.
     */
    @Id(column = "questionId")
    @NoAutoIncrement
    private String questionId;
    /**问题保存的时间*/
    @Column(column = "saveTime")
    private long saveTime;
    /**
     * isSingle, sex and typeId are stored as plain ints; nothing checks their range when they are
     * set.
     */
    @Column(column = "isSingle")
    private int isSingle;
    @Column(column = "typeId")
    private int typeId;
    @Column(column = "age")
    private int age;
    @Column(column = "sex")
    private int sex;
    @Column(column = "huanxin")
    private String huanxin;
    @Column(column = "brief")
    private String brief;
    /**
     * createTime and saveTime are separate long columns, and nothing here ties one to the other.
     */
    @Column(column = "createTime")
    private long createTime;
    @Column(column = "mobile")
    private String mobile;
    @Column(column = "userId")
    private String userId;
    
    
    /**
     * Getters and setters copy values in and out with no checks or conversion.
     */
    public int getAge() {
        return age;
    }
    public String getBrief() {
        return brief;
    }
    public long getCreateTime() {
        return createTime;
    }
    public String getHuanxin() {
        return huanxin;
    }
    public int getIsSingle() {
        return isSingle;
    }
    public String getMobile() {
        return mobile;
    }
    public String getQuestionId() {
        return questionId;
    }
    public long getSaveTime() {
        return saveTime;
    }
    public int getSex() {
        return sex;
    }
    public int getTypeId() {
        return typeId;
    }
    public String getUserId() {
        return userId;
    }
    public void setAge(int age) {
        this.age = age;
    }
    public void setBrief(String brief) {
        this.brief = brief;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public void setHuanxin(String huanxin) {
        this.huanxin = huanxin;
    }
    public void setIsSingle(int isSingle) {
        this.isSingle = isSingle;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

}
