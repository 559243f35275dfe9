/*
 * Holds one question record as a row for the xUtils database layer: the @Table annotation binds
 * the class to the QuestionDBEntity table, and each @Column field is read and written under the
 * column name given in its annotation. questionId is the primary key. Because it is marked
 * @NoAutoIncrement, the database does not generate it, so the caller must set it before a save.
 * The class has no logic of its own: values move in and out only through the paired getters and
 * setters, alongside whatever BaseEntity adds.
 */
package com.valtatia.consult.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Stored rows are found under this table name, so renaming the class leaves the data in place, but
 * changing this string does not.
 */
@Table(name = "QuestionDBEntity")
public class QuestionDBEntity extends BaseEntity {

	private static final long serialVersionUID = -9091765842870578492L;

	@Column(column = "qType")
	private int qType;
	@Column(column = "lastMsg")
	private String lastMsg;
	@Column(column = "contentType")
	private int contentType;
	@Column(column = "msgTime")
	private long msgTime;

	/**
	 * As a String key, two objects with the same questionId address the same row, and nothing
	 * fills it in if it is left null.
	 */
	@Id(column = "questionId")
	@NoAutoIncrement
	private String questionId;

	@Column(column = "mobile")
	private String mobile;
	@Column(column = "userId")
	private String userId;
	@Column(column = "huanxin")
	private String huanxin;
	@Column(column = "times")
	private int times;
	@Column(column = "brief")
	private String brief;
	@Column(column = "sex")
	private int sex;
	@Column(column = "age")
	private int age;
	@Column(column = "type")
	private int type;
	@Column(column = "typeId")
	private int typeId;
	@Column(column = "isFree")
	private int isFree;
	/**
	 * Column strings must match existing tables exactly, spelling included, or the field maps to a
	 * different column.
	 */
	@Column(column = "unReadConut")
	private int unReadConut;
	@Column(column = "isSingle")
	private int isSingle;
	@Column(column = "createTime")
	private long createTime; // 问题的创建时间

	/**
	 * Static, so it exposes the class constant without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getAge() {
		return age;
	}

	public String getBrief() {
		return brief;
	}

	public int getContentType() {
		return contentType;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getHuanxin() {
		return huanxin;
	}

	public int getIsFree() {
		return isFree;
	}

	public int getIsSingle() {
		return isSingle;
	}

	public String getLastMsg() {
		return lastMsg;
	}

	public String getMobile() {
		return mobile;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public String getQuestionId() {
		return questionId;
	}

	public int getSex() {
		return sex;
	}

	public int getTimes() {
		return times;
	}

	public int getType() {
		return type;
	}

	public int getTypeId() {
		return typeId;
	}

	public int getUnReadConut() {
		return unReadConut;
	}
	
	public String getUserId() {
		return userId;
	}

	public int getqType() {
		return qType;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setHuanxin(String huanxin) {
		this.huanxin = huanxin;
	}

	public void setIsFree(int isFree) {
		this.isFree = isFree;
	}

	public void setIsSingle(int isSingle) {
		this.isSingle = isSingle;
	}

	public void setLastMsg(String lastMsg) {
		this.lastMsg = lastMsg;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}	
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setUnReadConut(int unReadConut) {
		this.unReadConut = unReadConut;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setqType(int qType) {
		this.qType = qType;
	}

}
