/*
 * Parcelable creator that rebuilds a BookEntity through its Parcel constructor and allocates
 * BookEntity arrays for unparcelling.
 */
package com.valtatia.consult.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class BookEntityCreator implements Parcelable.Creator<BookEntity> {

    @Override
    public BookEntity createFromParcel(Parcel in) {
        return new BookEntity(in);
    }

    @Override
    public BookEntity[] newArray(int size) {
        return new BookEntity[size];
    }
}
