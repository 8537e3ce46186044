/*
 * Flattens a Companion into a Parcelable value holding its size, display-ready resource,
 * click-through URL and the URLs of its click and tracking events, so it can be passed between
 * Android components. It is built either from the domain Companion or back from a Parcel written
 * by writeToParcel.
 */
package com.belbelix.sdk.vast.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbelix.sdk.vast.util.ParcelUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VastCompanionAdModel implements Parcelable {

    public static final Creator<VastCompanionAdModel> CREATOR = new ParcelableCreator();

    public final int width;
    public final int height;
    public final String resource;
    public final String clickThroughUrl;
    final List<String> clickTrackingsUrls;
    List<String> viewTrackingUrls;

    private VastCompanionAdModel(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them (width, height, resource,
        // click-through, click trackings, view trackings); changing one side without the other
        // misreads every later field.
        width = in.readInt();
        height = in.readInt();
        resource = in.readString();
        clickThroughUrl = ParcelUtils.readString(in);
        clickTrackingsUrls = Collections.unmodifiableList(in.createStringArrayList());
        viewTrackingUrls = Collections.unmodifiableList(in.createStringArrayList());
    }

    VastCompanionAdModel(Companion companion) {
        width = companion.width;
        height = companion.height;
        // Every tracking's URL is taken, whatever its event. On this path the list stays a mutable
        // ArrayList, whereas the Parcel path wraps it read-only.
        viewTrackingUrls = new ArrayList<>();
        resource = companion.getFormattedResource();
        for (Tracking tracking : companion.trackingEvents) {
            viewTrackingUrls.add(tracking.url);
        }
        clickThroughUrl = companion.clickThrough;
        List<String> clickTrackingsUrls = new ArrayList<>(companion.clickTrackings.size());
        for (ClickTracking clickTracking : companion.clickTrackings) {
            clickTrackingsUrls.add(clickTracking.url);
        }
        this.clickTrackingsUrls = Collections.unmodifiableList(clickTrackingsUrls);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(resource);
        // Written through ParcelUtils and read back with ParcelUtils.readString; both sides must
        // keep using this pair for the click-through URL.
        ParcelUtils.writeString(dest, clickThroughUrl);
        dest.writeStringList(clickTrackingsUrls);
        dest.writeStringList(viewTrackingUrls);
    }

    private static class ParcelableCreator implements Parcelable.Creator<VastCompanionAdModel> {

        @Override
        public VastCompanionAdModel createFromParcel(Parcel source) {
            return new VastCompanionAdModel(source);
        }

        @Override
        public VastCompanionAdModel[] newArray(int size) {
            return new VastCompanionAdModel[size];
        }
    }

}
