/*
 * Holds one API answer, a key with its categories and streams; both lists start empty rather than
 * null, and parceling is done by the generated PaperParcelItemList.
 */
package com.valrovel.liveflix.models;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.PaperParcel;

/**
 * What the API answers for a list: categories and streams.
 */
@PaperParcel
public class ItemList implements Parcelable {

    public static final Parcelable.Creator<ItemList> CREATOR = PaperParcelItemList.CREATOR;

    public CategoryList categories = new CategoryList();
    public String key;
    public StreamList streams = new StreamList();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PaperParcelItemList.writeToParcel(this, dest, flags);
    }
}
