package com.valrovel.liveflix.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import paperparcel.PaperParcel;

import pw.ioob.scrappy.models.PyMedia;

/**
 * A channel of the catalogue, as the API sends it. Parcel layout is defined in PaperParcelStreem.
 */
@PaperParcel
public class Streem implements Parcelable {

    public static final Parcelable.Creator<Streem> CREATOR = PaperParcelStreem.CREATOR;

    public Boolean available;
    public String description;
    public boolean direct;
    public boolean enabled;
    public String group;
    public Map<String, String> headers;
    public String image;
    public String key;
    public Language language;
    public String name;
    public String url;

    /**
     * The stream's own address as a media, with its headers.
     */
    public PyMedia getMedia() {
        PyMedia media = new PyMedia();
        media.link = url;
        media.name = name;
        media.url = url;
        if (headers != null) {
            media.headers.putAll(headers);
        }
        return media;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PaperParcelStreem.writeToParcel(this, dest, flags);
    }
}
