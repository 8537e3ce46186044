/*
 * Same typed-list round trip for StreamList, using Streem.CREATOR to rebuild each Streem entry.
 */
package com.valrovel.liveflix.parcel;

import android.os.Parcel;

import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.models.StreamList;

import paperparcel.TypeAdapter;

public final class StreamListAdapter implements TypeAdapter<StreamList> {

    @Override
    public void writeToParcel(StreamList value, Parcel dest, int flags) {
        dest.writeTypedList(value);
    }

    @Override
    public StreamList readFromParcel(Parcel source) {
        StreamList streamList = new StreamList();
        // Must mirror writeTypedList's count-then-entries layout; a list written as null reads
        // back as an empty StreamList.
        source.readTypedList(streamList, Streem.CREATOR);
        return streamList;
    }
}
