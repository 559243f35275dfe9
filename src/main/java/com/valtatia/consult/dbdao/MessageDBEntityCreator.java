/*
 * Rebuilds messages from a Parcel through MessageDBEntity's Parcel constructor, and makes typed
 * arrays for Android's parceling.
 */
package com.valtatia.consult.dbdao;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageDBEntityCreator implements Parcelable.Creator<MessageDBEntity>{
    @Override
    public MessageDBEntity createFromParcel(Parcel in) {
        return new MessageDBEntity(in);
    }

    @Override
    public MessageDBEntity[] newArray(int size) {
        return new MessageDBEntity[size];
    }
}
