/*
 * Appointment record holding booking, user and schedule fields, which can be passed between
 * components through a Parcel. writeToParcel and the protected Parcel constructor handle all
 * thirteen fields in one fixed order. Ints, Strings and a long are mixed, so the reader must use
 * the same type at each step. CREATOR routes unparceling through BookEntityCreator.
 */
package com.valtatia.consult.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预约（getConsultOrders 的 data.list[]、getOrderDetail 的 data）
 */
public class BookEntity extends BaseEntity implements Parcelable {

    private int bookId;
    private int userId;
    private String mobile;
    private String nickname;
    private String wxname;
    private String userLogo;
    private long consultDate;
    private String symptomName;
    private String brief;
    private int bookType;
    private String address;
    private int status;
    private int isAdvise;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getWxname() {
        return wxname;
    }

    public void setWxname(String wxname) {
        this.wxname = wxname;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public long getConsultDate() {
        return consultDate;
    }

    public void setConsultDate(long consultDate) {
        this.consultDate = consultDate;
    }

    public String getSymptomName() {
        return symptomName;
    }

    public void setSymptomName(String symptomName) {
        this.symptomName = symptomName;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsAdvise() {
        return isAdvise;
    }

    public void setIsAdvise(int isAdvise) {
        this.isAdvise = isAdvise;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel contents hold no file descriptors.
        return 0;
    }

    /**
     * The order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each write pairs with the read at the same step in the constructor. Swapping mobile and
        // nickname on one side only would give each field the other's value. Changing an int to a
        // String would shift every later field.
        parcel.writeInt(this.bookId);
        parcel.writeInt(this.userId);
        parcel.writeString(this.mobile);
        parcel.writeString(this.nickname);
        parcel.writeString(this.wxname);
        parcel.writeString(this.userLogo);
        // consultDate is the only long. A readInt at the matching step would take only part of it
        // and misalign every later read.
        parcel.writeLong(this.consultDate);
        parcel.writeString(this.symptomName);
        parcel.writeString(this.brief);
        parcel.writeInt(this.bookType);
        parcel.writeString(this.address);
        parcel.writeInt(this.status);
        parcel.writeInt(this.isAdvise);
    }

    /**
     * Android finds the creator only through a public static field with this name.
     */
    public static final Creator<BookEntity> CREATOR = new BookEntityCreator();

    /**
     * Leaves every int and long at 0 and every String null until the setters fill them.
     */
    public BookEntity() {
    }

    /**
     * Strings written as null come back as null, because writeString and readString keep null.
     */
    protected BookEntity(Parcel in) {
        this.bookId = in.readInt();
        this.userId = in.readInt();
        this.mobile = in.readString();
        this.nickname = in.readString();
        this.wxname = in.readString();
        this.userLogo = in.readString();
        this.consultDate = in.readLong();
        this.symptomName = in.readString();
        this.brief = in.readString();
        this.bookType = in.readInt();
        this.address = in.readString();
        this.status = in.readInt();
        this.isAdvise = in.readInt();
    }

}
