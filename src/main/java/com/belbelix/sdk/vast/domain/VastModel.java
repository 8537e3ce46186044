/*
 * Bundles the playback data chosen from a parsed VAST document (media, trackers, icon and
 * companion) into one Parcelable that can be passed between components. Processor.prepare picks a
 * media file, then picks the icon and companion from it, and fails when no media file is usable.
 * Builder copies a model and lets a caller change its media part through a Setter callback.
 */
package com.belbelix.sdk.vast.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbelix.sdk.vast.util.ParcelUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A processed VAST document as the players use it: the picked media, its trackers, and the
 * picked icon and companion.
 */
public class VastModel implements Parcelable {

    public static final Creator<VastModel> CREATOR = new ParcelableCreator();

    public final VastMediaModel mediaModel;

    /**
     * Read-only; any attempt to change the list throws.
     */
    public final List<VastTrackingModel> trackings;

    /**
     * Null when no icon was picked.
     */
    public final VastIconModel iconModel;

    /**
     * Null when no companion was picked.
     */
    public final VastCompanionAdModel companionModel;

    private VastModel(VastMediaModel mediaModel, List<VastTrackingModel> trackings,
                      VastIconModel iconModel, VastCompanionAdModel companionModel) {
        this.mediaModel = mediaModel;
        // Wraps the list rather than copying it, so the list handed in must not be changed
        // afterwards.
        this.trackings = Collections.unmodifiableList(trackings);
        this.iconModel = iconModel;
        this.companionModel = companionModel;
    }

    /**
     * Reads in the order writeToParcel writes; the tracking list is rebuilt through
     * VastTrackingModel.CREATOR.
     */
    private VastModel(Parcel in) {
        mediaModel = ParcelUtils.readParcelable(in, VastMediaModel.CREATOR);
        trackings = Collections.unmodifiableList(in.createTypedArrayList(VastTrackingModel.CREATOR));
        iconModel = ParcelUtils.readParcelable(in, VastIconModel.CREATOR);
        companionModel = ParcelUtils.readParcelable(in, VastCompanionAdModel.CREATOR);
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeParcelable(dest, flags, mediaModel);
        dest.writeTypedList(trackings);
        ParcelUtils.writeParcelable(dest, flags, iconModel);
        ParcelUtils.writeParcelable(dest, flags, companionModel);
    }

    /**
     * Takes a value and returns the one to keep, so a caller can edit a builder in place and
     * return it.
     */
    public interface Setter<T> {
        T set(T t);
    }

    public static class Builder {

        private VastMediaModel.Builder mediaModel;
        /**
         * Empty by default, so a model built from the public constructor has no trackers.
         */
        private List<VastTrackingModel> trackings = new ArrayList<>();
        private VastIconModel iconModel;
        private VastCompanionAdModel companionModel;

        public Builder() {
        }

        /**
         * Copies the source for editing. The media model becomes a fresh builder so it can be
         * changed, while the trackers, icon and companion are shared with the source.
         */
        private Builder(VastModel source) {
            mediaModel = source.mediaModel == null ? null : source.mediaModel.newBuilder();
            trackings = source.trackings;
            iconModel = source.iconModel;
            companionModel = source.companionModel;
        }

        /**
         * The setter changes the media model's builder; with no media model it gets an empty one.
         */
        public Builder setVastMediaModel(Setter<VastMediaModel.Builder> setter) {
            // Whatever the setter returns replaces the builder, so the setter must return the
            // builder it was given or a replacement. For example, b -> b.setCacheStatus(status)
            // works because setCacheStatus returns b.
            mediaModel = setter.set(mediaModel == null ? new VastMediaModel.Builder() : mediaModel);
            return this;
        }

        public VastModel build() {
            // A missing media builder gives a null media model, and the trackings are wrapped
            // read-only again.
            return new VastModel(mediaModel == null ? null : mediaModel.build(), trackings, iconModel, companionModel);
        }
    }

    /**
     * Turns a processed Vast into a VastModel with the pickers' choices.
     */
    public static class Processor {

        /**
         * @throws VastInvalidSchemeException when no media file is supported
         */
        public static VastModel prepare(Vast vast, MediaFiles.Picker mediaPicker, Icon.Picker iconPicker,
                                        Companion.Picker companionPicker) throws VastInvalidSchemeException {
            // The picker chooses among the document's media files. Null means none was acceptable,
            // which fails the whole model.
            final MediaFile mediaFile = vast.pickMediaFile(mediaPicker);
            if (mediaFile == null) {
                throw new VastInvalidSchemeException("No supported media file");
            }
            // The icon and companion are both asked of the chosen media file, not of the document.
            final Icon icon = mediaFile.pickIcon(iconPicker);
            final Companion companion = mediaFile.pickCompanionAd(companionPicker);
            // The media model starts with a loading cache status, set in VastMediaModel.from.
            return new VastModel(VastMediaModel.from(mediaFile), mediaFile.getVastTrackingModels(),
                    icon == null ? null : new VastIconModel(icon),
                    companion == null ? null : new VastCompanionAdModel(companion));
        }
    }

    private static class ParcelableCreator implements Creator<VastModel> {
        @Override
        public VastModel createFromParcel(Parcel source) {
            return new VastModel(source);
        }

        @Override
        public VastModel[] newArray(int size) {
            return new VastModel[size];
        }
    }
}
