/*
 * Rebuilds questions from a Parcel through QuestionDBEntity's Parcel constructor, and makes typed
 * arrays of the requested size for Android's parceling.
 */
package com.valtatia.consult.dbdao;

import android.os.Parcel;
import android.os.Parcelable;

final class QuestionDBEntityCreator implements Parcelable.Creator<QuestionDBEntity>{
    @Override
    public QuestionDBEntity createFromParcel(Parcel in) {
        return new QuestionDBEntity(in);
    }

    @Override
    public QuestionDBEntity[] newArray(int size) {
        return new QuestionDBEntity[size];
    }
}
