/*
 * Immutable native ad value that pairs the shared core ad data with a VAST tag able to carry both
 * raw XML and a parsed VastModel. Both types are built through nested builders, and newBuilder
 * copies an instance back into a builder so callers can change one field and rebuild. Builder
 * forwards most setters to the core data builder and keeps a separate VastTag builder. build
 * copies the core data's VAST XML into that tag so the two stay in step.
 */
package com.belbelix.sdk.nativead.model;

import android.text.TextUtils;

import com.belbelix.sdk.nativeassets.model.NativeAdData;
import com.belbelix.sdk.vast.domain.VastMediaModel;
import com.belbelix.sdk.vast.domain.VastModel;

public class AdData {

    /**
     * Implements the core model's VastTag interface and adds the parsed VAST model next to the
     * XML.
     */
    public static class VastTag implements com.belbelix.sdk.nativeassets.model.VastTag {

        public final String xml;

        public final VastModel vast;

        private VastTag(String xml, VastModel vast) {
            this.xml = xml;
            this.vast = vast;
        }

        @Override
        public String getXml() {
            return xml;
        }

        public Builder newBuilder() {
            return new Builder(this);
        }

        public static class Builder {

            private String xml;

            private VastModel.Builder vast;

            public Builder() {
            }

            public Builder(VastTag vastTag) {
                this.xml = vastTag.xml;
                // The model is kept as a builder so setter callbacks can edit it before build.
                this.vast = vastTag.vast == null ? null : vastTag.vast.newBuilder();
            }

            public Builder setXml(String xml) {
                this.xml = xml;
                return this;
            }

            public Builder setVast(VastModel vast) {
                this.vast = vast == null ? null : vast.newBuilder();
                return this;
            }

            /**
             * Starts from an empty VastModel builder when none exists, so the setter always
             * receives a non-null builder.
             */
            public Builder setVast(VastModel.Setter<VastModel.Builder> setter) {
                if (vast == null) {
                    vast = new VastModel.Builder();
                }
                vast = setter.set(vast);
                return this;
            }

            public VastTag build() {
                // Returns null when neither XML nor a model is present, for example on a fresh
                // Builder with nothing set, so AdData.vastTag can be null.
                if (vast == null && TextUtils.isEmpty(xml)) {
                    return null;
                } else {
                    return new VastTag(xml, vast == null ? null : vast.build());
                }
            }
        }

    }

    public static class Builder {

        private VastTag.Builder vastTagBuilder;

        private final NativeAdData.AdData.Builder adDataBuilder;

        public Builder() {
            adDataBuilder = new NativeAdData.AdData.Builder();
            // Starts an empty tag builder, whose build gives null unless XML or a model is set
            // later.
            vastTagBuilder = new VastTag.Builder();
        }

        public Builder(NativeAdData.AdData coreAdData) {
            adDataBuilder = coreAdData.newBuilder();
            vastTagBuilder = new VastTag.Builder();
        }

        public Builder(AdData adData) {
            this.adDataBuilder = adData.coreAdData.newBuilder();
            // A source without a tag starts from an empty builder, so setVastTag setters never
            // receive null.
            this.vastTagBuilder = adData.vastTag == null ? new VastTag.Builder() : adData.vastTag.newBuilder();
        }

        public Builder setAdChoice(NativeAdData.AdData.AdChoice.Builder adChoice) {
            adDataBuilder.setAdChoice(adChoice);
            return this;
        }

        public Builder setAdChoice(NativeAdData.Setter<NativeAdData.AdData.AdChoice.Builder> setter) {
            adDataBuilder.setAdChoice(setter);
            return this;
        }

        public Builder setCallToAction(String callToAction) {
            adDataBuilder.setCallToAction(callToAction);
            return this;
        }

        public Builder setIcon(NativeAdData.Setter<NativeAdData.AdData.Image.Builder> setter) {
            adDataBuilder.setIcon(setter);
            return this;
        }

        public Builder setImage(NativeAdData.Setter<NativeAdData.AdData.Image.Builder> setter) {
            adDataBuilder.setImage(setter);
            return this;
        }

        public Builder setStarRating(NativeAdData.Setter<NativeAdData.AdData.Rating.Builder> setter) {
            adDataBuilder.setStarRating(setter);
            return this;
        }

        public Builder setText(String text) {
            adDataBuilder.setText(text);
            return this;
        }

        public Builder setTitle(String title) {
            adDataBuilder.setTitle(title);
            return this;
        }

        public Builder setVastTag(NativeAdData.Setter<VastTag.Builder> setter) {
            // The setter returns the builder to keep, so it may replace the builder instead of
            // modifying it.
            vastTagBuilder = setter.set(vastTagBuilder);
            return this;
        }

        public AdData build() {
            NativeAdData.AdData coreAdData = adDataBuilder.build();
            // The core data's XML overrides XML set on the tag builder: if setVastTag set "a" and
            // coreAdData.vastTag.xml is "b", the tag ends up with "b". When the core data has no
            // tag, the tag builder's own XML is kept.
            if (coreAdData.vastTag != null) {
                vastTagBuilder.setXml(coreAdData.vastTag.xml);
            }
            return new AdData(coreAdData, vastTagBuilder.build());
        }
    }

    public final NativeAdData.AdData coreAdData;

    public final VastTag vastTag;

    /**
     * Returns null when there is no tag or the tag has no parsed model.
     */
    public VastMediaModel getMediaModel() {
        VastModel vast = getVastModel();
        return vast != null ? vast.mediaModel : null;
    }

    @Deprecated
    public VastModel getVastModel() {
        return vastTag != null ? vastTag.vast : null;
    }

    private AdData(NativeAdData.AdData coreAdData, VastTag vastTag) {
        this.coreAdData = coreAdData;
        this.vastTag = vastTag;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }
}
