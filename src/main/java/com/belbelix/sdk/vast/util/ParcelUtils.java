/*
 * Static helpers that write nullable values and booleans into an Android Parcel and read them
 * back. Each nullable value is written as an int presence flag followed by the value only when it
 * is present. Reads must come in the same order as the writes, and each read must mirror the write
 * used for that field.
 */
package com.belbelix.sdk.vast.util;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils {

    private ParcelUtils() {
    }

    public static boolean readBoolean(Parcel parcel) {
        // writeBoolean stores true as byte 1 and false as 0, so any nonzero byte reads back as
        // true.
        return parcel.readByte() != 0;
    }

    public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // A flag of 0 means writeParcelable was given null and nothing follows. Any other flag
        // value hands the parcel to the creator.
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    public static String readString(Parcel parcel) {
        // Only a flag of exactly 1 is followed by a string. A flag of 0, as written by writeString
        // for null, reads back as null.
        return parcel.readInt() == 1 ? parcel.readString() : null;
    }

    public static String readString(Parcel parcel, String defaultValue) {
        return parcel.readInt() == 1 ? parcel.readString() : defaultValue;
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeByte(value ? (byte) 1 : (byte) 0);
    }

    public static void writeParcelable(Parcel parcel, int flags, Parcelable parcelable) {
        if (parcelable == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // The flag of 1 must come before the payload, because readParcelable consumes the flag
            // first.
            parcelable.writeToParcel(parcel, flags);
        }
    }

    public static void writeString(Parcel parcel, String value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeString(value);
        }
    }
}
