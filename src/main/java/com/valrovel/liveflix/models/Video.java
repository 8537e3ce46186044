package com.valrovel.liveflix.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrovel.liveflix.utils2.TimeUtils2;

import paperparcel.PaperParcel;

/**
 * A video of the local library (a recording), as its list shows it. Parcel layout is defined in
 * PaperParcelVideo.
 */
@PaperParcel
public class Video implements Parcelable {

    public static final Parcelable.Creator<Video> CREATOR = PaperParcelVideo.CREATOR;

    public int id;
    public String title;
    public String path;
    /** In milliseconds. */
    public long duration;

    public String getDurationText() {
        return TimeUtils2.makeString(duration);
    }

    /**
     * The file as a stream, which the player and the other actions take.
     */
    public Streem toStreem() {
        Streem stream = new Streem();
        stream.name = title;
        stream.url = path;
        return stream;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PaperParcelVideo.writeToParcel(this, dest, flags);
    }
}
