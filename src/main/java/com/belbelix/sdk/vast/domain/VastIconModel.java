/*
 * Flattens an Icon into a Parcelable value holding its size, start offset, formatted resource and
 * its view and click URLs, built either from the domain Icon or from a Parcel written by
 * writeToParcel.
 */
package com.belbelix.sdk.vast.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbelix.sdk.vast.util.ParcelUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VastIconModel implements Parcelable {

    public static final Creator<VastIconModel> CREATOR = new ParcelableCreator();

    public final int width;
    public final int height;
    public final int offset;
    public final String resource;
    public final List<String> viewTrackingUrls;
    public final String clickThroughUrl;
    public final List<String> clickTrackingUrls;

    private VastIconModel(Parcel in) {
        // The read order mirrors writeToParcel exactly: width, height, offset, resource, view
        // trackings, click-through, click trackings.
        width = in.readInt();
        height = in.readInt();
        offset = in.readInt();
        resource = in.readString();
        viewTrackingUrls = Collections.unmodifiableList(in.createStringArrayList());
        clickThroughUrl = ParcelUtils.readString(in);
        clickTrackingUrls = Collections.unmodifiableList(in.createStringArrayList());
    }

    VastIconModel(Icon icon) {
        width = icon.width;
        height = icon.height;
        // An icon without an offset gets 0, so a receiver cannot tell a missing offset from one of
        // zero.
        offset = (null == icon.offsetMillis) ? 0 : icon.offsetMillis.intValue();
        resource = icon.getFormattedResource();
        // unmodifiableList gives a read-only view over the icon's own list, not a copy.
        viewTrackingUrls = Collections.unmodifiableList(icon.iconViewTrackings);
        // Without IconClicks there is no click-through URL, and the click trackings become an
        // empty immutable list, so readers never see a null list.
        if (null != icon.iconClicks) {
            clickThroughUrl = icon.iconClicks.clickThrough;
            List<String> clickTrackingUrls = new ArrayList<>(icon.iconClicks.clickTrackings.size());
            for (ClickTracking clicks : icon.iconClicks.clickTrackings) {
                clickTrackingUrls.add(clicks.url);
            }
            this.clickTrackingUrls = Collections.unmodifiableList(clickTrackingUrls);
        } else {
            clickThroughUrl = null;
            clickTrackingUrls = Collections.emptyList();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(offset);
        dest.writeString(resource);
        dest.writeStringList(viewTrackingUrls);
        // The click-through URL may be null here, and it is written with ParcelUtils and read back
        // with ParcelUtils.readString; the pair must stay matched.
        ParcelUtils.writeString(dest, clickThroughUrl);
        dest.writeStringList(clickTrackingUrls);
    }

    private static class ParcelableCreator implements Parcelable.Creator<VastIconModel> {

        @Override
        public VastIconModel createFromParcel(Parcel source) {
            return new VastIconModel(source);
        }

        @Override
        public VastIconModel[] newArray(int size) {
            return new VastIconModel[size];
        }
    }

}
