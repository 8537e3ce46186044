package com.valrovel.liveflix.models;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.PaperParcel;

/**
 * A group of streams; its id is the "group" of the streams in it.
 */
@PaperParcel
public class Category implements Parcelable {

    public static final Parcelable.Creator<Category> CREATOR = PaperParcelCategory.CREATOR;

    public String id;
    public String key;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PaperParcelCategory.writeToParcel(this, dest, flags);
    }
}
