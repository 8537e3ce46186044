/*
 * Carries the chosen media file's playback data as a Parcelable that can be passed between Android
 * components. It is built either from a MediaFile or by copying an existing model through
 * newBuilder. The parcel constructor must read the fields in exactly the order writeToParcel
 * writes them. Outside this class, Builder only lets callers change the cache status, so a copy
 * differs from its source only in caching state.
 */
package com.belbelix.sdk.vast.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbelix.sdk.vast.util.ParcelUtils;

/**
 * The picked media file as the players need it: its URL, where it is cached, its framework,
 * expected duration, click-through and ad parameters.
 */
public class VastMediaModel implements Parcelable {

    /**
     * Used by Android to rebuild the model from a parcel.
     */
    public static final Creator<VastMediaModel> CREATOR = new ParcelableCreator();

    public final String mediaUrl;

    /**
     * Starts as IS_LOADING when built from a media file. It is the one field a caller can replace
     * through Builder.
     */
    public final CacheStatus cacheStatus;

    public final String apiFramework;

    /**
     * Zero when the media file gives no expected duration.
     */
    public final long expectedDurationMillis;

    public final String videoClickThroughUrl;

    public final AdParameters adParameters;

    /**
     * The Linear's skipoffset: after it the ad may be skipped.
     */
    private final SkipOffset skipOffset;

    private VastMediaModel(Builder builder) {
        mediaUrl = builder.mediaUrl;
        cacheStatus = builder.cacheStatus;
        apiFramework = builder.apiFramework;
        expectedDurationMillis = builder.expectedDurationMillis;
        videoClickThroughUrl = builder.videoClickThroughUrl;
        adParameters = builder.adParameters;
        skipOffset = builder.skipOffset;
    }

    /**
     * Reads in the same order writeToParcel writes. The media URL uses the plain Parcel call while
     * the other objects and strings go through ParcelUtils, so both sides must change together.
     */
    private VastMediaModel(Parcel in) {
        mediaUrl = in.readString();
        cacheStatus = ParcelUtils.readParcelable(in, CacheStatus.CREATOR);
        apiFramework = ParcelUtils.readString(in);
        expectedDurationMillis = in.readLong();
        videoClickThroughUrl = ParcelUtils.readString(in);
        adParameters = ParcelUtils.readParcelable(in, AdParameters.CREATOR);
        skipOffset = ParcelUtils.readParcelable(in, SkipOffset.CREATOR);
    }

    static VastMediaModel from(MediaFile mediaFile) {
        final Builder builder = new Builder();
        builder.mediaUrl = mediaFile.url;
        // Every model made from a media file starts as still loading, so
        // isVastEventSubscriberRequired stays true until the status is replaced.
        builder.cacheStatus = new CacheStatus(CacheStatus.Status.IS_LOADING);
        builder.apiFramework = mediaFile.apiFramework;
        // A missing expected duration gives 0 instead of failing.
        builder.expectedDurationMillis = mediaFile.expectedDuration == null ? 0 : mediaFile.expectedDuration.durationMillis;
        builder.videoClickThroughUrl = mediaFile.getVideoClickThroughUrl();
        builder.adParameters = mediaFile.getAdParameters();
        // A media file without a parent has no skip offset, so the ad is never skippable.
        builder.skipOffset = mediaFile.parent == null ? null : mediaFile.parent.skipOffset;
        return new VastMediaModel(builder);
    }

    /**
     * A medium that is still being cached needs a subscriber for the end of its loading.
     */
    public boolean isVastEventSubscriberRequired() {
        return cacheStatus.status == CacheStatus.Status.IS_LOADING;
    }

    /**
     * True once the position has passed the skip offset; never without one.
     */
    public boolean isSkippable(long durationMillis, long positionMillis) {
        return skipOffset != null && skipOffset.isTriggered(durationMillis, positionMillis);
    }

    /**
     * Copies every field, so a caller that only sets the cache status gets an otherwise identical
     * model. The referenced objects are shared with this model, not copied.
     */
    public Builder newBuilder() {
        final Builder builder = new Builder();
        builder.mediaUrl = mediaUrl;
        builder.cacheStatus = cacheStatus;
        builder.apiFramework = apiFramework;
        builder.expectedDurationMillis = expectedDurationMillis;
        builder.videoClickThroughUrl = videoClickThroughUrl;
        builder.adParameters = adParameters;
        builder.skipOffset = skipOffset;
        return builder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the parcel constructor reads.
        dest.writeString(mediaUrl);
        ParcelUtils.writeParcelable(dest, flags, cacheStatus);
        ParcelUtils.writeString(dest, apiFramework);
        dest.writeLong(expectedDurationMillis);
        ParcelUtils.writeString(dest, videoClickThroughUrl);
        ParcelUtils.writeParcelable(dest, flags, adParameters);
        ParcelUtils.writeParcelable(dest, flags, skipOffset);
    }

    public static class Builder {

        private String mediaUrl;
        private CacheStatus cacheStatus;
        private String apiFramework;
        private long expectedDurationMillis;
        private String videoClickThroughUrl;
        private AdParameters adParameters;
        private SkipOffset skipOffset;

        /**
         * The only setter. The other fields are filled in only by from or copied by newBuilder.
         */
        public Builder setCacheStatus(CacheStatus cacheStatus) {
            this.cacheStatus = cacheStatus;
            return this;
        }

        /**
         * Nothing is checked here. A Builder filled by neither from nor newBuilder gives a model
         * whose fields are null or zero.
         */
        public VastMediaModel build() {
            return new VastMediaModel(this);
        }
    }

    private static class ParcelableCreator implements Creator<VastMediaModel> {
        @Override
        public VastMediaModel createFromParcel(Parcel source) {
            return new VastMediaModel(source);
        }

        @Override
        public VastMediaModel[] newArray(int size) {
            return new VastMediaModel[size];
        }
    }
}
