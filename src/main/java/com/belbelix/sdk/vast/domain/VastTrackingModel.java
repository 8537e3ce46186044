package com.belbelix.sdk.vast.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbelix.sdk.vast.util.ParcelUtils;

/**
 * One tracker URL of a given type (1 error, 2 impression, 3 click, 7..23 the Tracking events),
 * with its optional offset. A tracker fires once; a repeatable one (the error) each time.
 */
public class VastTrackingModel implements Parcelable {

    public static final Creator<VastTrackingModel> CREATOR = new ParcelableCreator();

    public final int type;

    public final String url;

    private final SkipOffset offset;

    private final boolean repeatable;

    public boolean tracked;

    VastTrackingModel(int type, String url, SkipOffset offset, boolean repeatable) {
        this.type = type;
        this.url = url;
        this.offset = offset;
        this.repeatable = repeatable;
    }

    private VastTrackingModel(Parcel in) {
        type = in.readInt();
        url = in.readString();
        offset = ParcelUtils.readParcelable(in, SkipOffset.CREATOR);
        repeatable = ParcelUtils.readBoolean(in);
        tracked = ParcelUtils.readBoolean(in);
    }

    /**
     * @return the model of a Tracking element, or null for an event that is not reported
     */
    static VastTrackingModel from(Tracking tracking) {
        return tracking.event.type == 0 ? null : new VastTrackingModel(tracking.event.type, tracking.url, tracking.offset, false);
    }

    public boolean isTracked() {
        return tracked && !repeatable;
    }

    /**
     * True without an offset, else when the position has passed the offset.
     */
    public boolean isTriggered(long durationMillis, long positionMillis) {
        return offset == null || offset.isTriggered(durationMillis, positionMillis);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(url);
        ParcelUtils.writeParcelable(dest, flags, offset);
        ParcelUtils.writeBoolean(dest, repeatable);
        ParcelUtils.writeBoolean(dest, tracked);
    }

    private static class ParcelableCreator implements Creator<VastTrackingModel> {
        @Override
        public VastTrackingModel createFromParcel(Parcel source) {
            return new VastTrackingModel(source);
        }

        @Override
        public VastTrackingModel[] newArray(int size) {
            return new VastTrackingModel[size];
        }
    }
}
