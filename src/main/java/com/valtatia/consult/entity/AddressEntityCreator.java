/*
 * Rebuilds AddressEntity objects from a Parcel through its protected constructor, which is
 * reachable here because both share a package.
 */
package com.valtatia.consult.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AddressEntityCreator implements Parcelable.Creator<AddressEntity> {

    @Override
    public AddressEntity createFromParcel(Parcel in) {
        return new AddressEntity(in);
    }

    @Override
    public AddressEntity[] newArray(int size) {
        return new AddressEntity[size];
    }
}
