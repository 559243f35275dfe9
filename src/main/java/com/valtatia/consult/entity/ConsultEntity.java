/*
 * Counsellor record that Gson fills from JSON and xUtils stores in the ConsultEntity table. Each
 * field carries a JSON key and a column name, and these differ for certificate and education. The
 * id may arrive under either "id" or "consultId"; only id is stored, and getId merges the two.
 */
package com.valtatia.consult.entity;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

/**
 * 客户端和咨询师之间的咨询信息
 * 
 */
@Table(name="ConsultEntity")
public class ConsultEntity extends BaseEntity{
	private static final long serialVersionUID = 1L;
	@Id(column="id")
	@NoAutoIncrement
	@SerializedName("id")
	private int id=-1;
    @SerializedName("company")
    @Column(column="company")
    private String company;
    @SerializedName("degree")
    @Column(column="degree")
    private String degree;
    /**
     * The JSON key here is an escaped string unlike the column name, so both must stay as they are
     * to keep parsing and storage in step.
     */
    @SerializedName("\u8bc1\u4e66\u7f16\u53f7")
    @Column(column="certificate")
    private String certificate;
    @SerializedName("\u6587\u5316\u7a0b\u5ea6")
    @Column(column="education")
    private String education;
    @SerializedName("huanxin")
    @Column(column="huanxin")
    private String huanxin;
    @SerializedName("age")
    @Column(column="age")
    private int age;
    @SerializedName("mobile")
    @Column(column="mobile")
    private String mobile;
    @SerializedName("brief")
    @Column(column="brief")
    private String brief;
    @SerializedName("descript")
    @Column(column="descript")
    private String descript;
    @SerializedName("sex")
    @Column(column="sex")
    private int sex;
    @SerializedName("realName")
    @Column(column="realName")
    private String realName;
    @SerializedName("logo")
    @Column(column="logo")
    private String logo;
    
    /**
     * Transient for the database, so it is read from JSON but never stored.
     */
    @SerializedName("consultId")
    @Transient
    private int consultId=-1;
    
    public int getAge() {
        return age;
    }

    
    public String getBrief() {
        return brief;
    }

    
    public String getCertificate() {
        return certificate;
    }

    
    public String getCompany() {
        return company;
    }

    
    public String getDegree() {
        return degree;
    }

    
    public String getDescript() {
        return descript;
    }

    
    public String getEducation() {
        return education;
    }

    
    public String getHuanxin() {
        return huanxin;
    }

    
    /**咨询师Id*/
    public int getId() {
    	/**兼容两个格式的Id*/
    	if(id<=0){
    		// Copies consultId into id, so the fallback is kept for later saves and calls: JSON
    		// with consultId 42 and no id turns id from -1 to 42 and returns 42; with neither key,
    		// -1 is returned and this branch runs on every call.
    		id = consultId;
    	}
        return id;
    }

    
    public String getLogo() {
        return logo;
    }

    
    public String getMobile() {
        return mobile;
    }

    
    public String getRealName() {
        return realName;
    }

    
    public int getSex() {
        return sex;
    }

    
    public void setAge(int age) {
        this.age = age;
    }

    
    public void setBrief(String brief) {
        this.brief = brief;
    }

    
    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    
    public void setCompany(String company) {
        this.company = company;
    }

    
    public void setDegree(String degree) {
        this.degree = degree;
    }

    
    public void setDescript(String descript) {
        this.descript = descript;
    }

    
    public void setEducation(String educationc) {
        this.education = educationc;
    }

    
    public void setHuanxin(String huanxin) {
        this.huanxin = huanxin;
    }

    
    /**
     * Setting 0 or a negative id makes the next getId replace it with consultId.
     */
    public void setId(int id) {
        this.id = id;
    }

    
    public void setLogo(String logo) {
        this.logo = logo;
    }

    
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    
    public void setRealName(String realName) {
        this.realName = realName;
    }

    
    public void setSex(int sex) {
        this.sex = sex;
    }
    
    
}
