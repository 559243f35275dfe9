/*
 * Address record (an id and its text) that can be passed through a Parcel. writeToParcel writes
 * addressId and then address. The protected Parcel constructor reads them back in that order.
 * CREATOR hands unparceling to AddressEntityCreator, which calls that constructor.
 */
package com.valtatia.consult.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务地址，由 getConsultAddress 的 data[] 解析，或新增地址后本地生成
 */
public class AddressEntity extends BaseEntity implements Parcelable {

    private int addressId;
    private String address;

    public AddressEntity() {
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
        parcel.writeInt(this.addressId);
        parcel.writeString(this.address);
    }

    /**
     * Android finds the creator only through a public static field with this name.
     */
    public static final Creator<AddressEntity> CREATOR = new AddressEntityCreator();

    protected AddressEntity(Parcel in) {
        this.addressId = in.readInt();
        this.address = in.readString();
    }
}
