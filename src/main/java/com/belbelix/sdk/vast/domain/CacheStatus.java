/*
 * Pairs a caching state with an optional URL and carries them between Android components as a
 * Parcelable.
 */
package com.belbelix.sdk.vast.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.vast.util.ParcelUtils;

public class CacheStatus implements Parcelable {

    public enum Status {
        STREAMING, IS_LOADING, LOADED, ERROR
    }

    public static final Creator<CacheStatus> CREATOR = new ParcelableCreator();

    @NonNull
    public final Status status;

    @Nullable
    public final String url;

    public CacheStatus(@NonNull Status status) {
        this(status, null);
    }

    public CacheStatus(@NonNull Status status, @Nullable String url) {
        this.status = status;
        this.url = url;
    }

    protected CacheStatus(Parcel in) {
        // Status.valueOf throws when the parcel holds a name that no constant matches. Renaming a
        // constant therefore breaks parcels written with the old name.
        this.status = Status.valueOf(in.readString());
        this.url = ParcelUtils.readString(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The status is written by name, before the URL, to match the read order in the Parcel
        // constructor.
        dest.writeString(status.name());
        ParcelUtils.writeString(dest, url);
    }

    private static class ParcelableCreator implements Creator<CacheStatus> {
        @Override
        public CacheStatus createFromParcel(Parcel source) {
            return new CacheStatus(source);
        }

        @Override
        public CacheStatus[] newArray(int size) {
            return new CacheStatus[size];
        }
    }
}
