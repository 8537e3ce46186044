/*
 * Turns the JSON of an ad step into an immutable ad value and exposes it through NativeAssets.
 * from reads the step's "native", "adChoice" and "url" objects into an AdData.Builder, whose
 * nested Image, Rating and AdChoice builders become values only when AdData.Builder.build runs.
 * Every value class here has only final fields, so any change, such as adding a fetched Drawable,
 * follows one path: copy the AdData into a builder with newBuilder, edit it, build a new AdData,
 * and put it into NativeAdData.Builder.setAdData, which keeps the destination URL.
 */
package com.belbelix.sdk.nativeassets.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.belbelix.sdk.logger.Logger;

import org.json.JSONObject;

/**
 * A native ad as the server sends it (the "native", "url" and "adChoice" parts of a SHOW_AD
 * step), with its images once they are fetched.
 */
public class NativeAdData implements NativeAssets {

    /**
     * Hands a builder to the caller to edit and stores whatever the caller returns. The setters
     * pass in the builder already present, or a fresh one, so a lambda such as b ->
     * b.setDrawable(d) can fill in a part that was never set, and returning null clears that part.
     */
    public interface Setter<T> {
        T set(T value);
    }

    /**
     * Never reassigned; a change means building a new NativeAdData. The getters read through it,
     * so a null icon or image here gives a null Drawable.
     */
    public final AdData adData;
    /**
     * Comes from the step's url.direct and may be null or empty, in which case openDestinationUrl
     * does nothing.
     */
    private final String destinationUrl;

    /**
     * Package-private, so instances come only from from or from Builder.build.
     */
    NativeAdData(AdData adData, String destinationUrl) {
        this.adData = adData;
        this.destinationUrl = destinationUrl;
    }

    /**
     * Null when the step has no native part.
     */
    public static NativeAdData from(JSONObject params) {
        // A missing key, or one that is not an object, gives null, so a step without native
        // content yields no NativeAdData at all rather than an empty one.
        final JSONObject json = params.optJSONObject("native");
        if (json == null) {
            return null;
        }
        // Absent text fields stay null through the null fallback. image() turns a missing icon or
        // image URL into a null builder, so no Image is built for that part.
        final AdData.Builder builder = new AdData.Builder()
                .setTitle(json.optString("title", null))
                .setText(json.optString("text", null))
                .setCallToAction(json.optString("callToActionTitle", null))
                .setIcon(image(json.optString("icon", null)))
                .setImage(image(json.optString("image", null)));
        // Checked with has so that a missing rating leaves starRating null. A present one, e.g.
        // 4.5, becomes a Rating with value 4.5 on the builder's default scale of 5; a non-numeric
        // value becomes NaN through optDouble.
        if (json.has("starRating")) {
            builder.setStarRating(new AdData.Rating.Builder().setValue(json.optDouble("starRating")));
        }
        // Assigned to the field directly because AdData.Builder has no setter for it. The XML
        // string is kept as it is.
        final String vastTag = json.optString("vasttag", null);
        if (vastTag != null) {
            builder.vastTag = new AdData.VastTag(vastTag);
        }
        // The ad-choices object and the url object are read from the step itself, beside native,
        // not from inside it.
        final JSONObject adChoice = params.optJSONObject("adChoice");
        if (adChoice != null) {
            builder.setAdChoice(new AdData.AdChoice.Builder().setClickUrl(adChoice.optString("clickUrl", null))
                    .setIcon(image(adChoice.optString("icon", null))));
        }
        final JSONObject url = params.optJSONObject("url");
        // A missing url object or a missing direct key leaves the destination null.
        return new NativeAdData(builder.build(), url != null ? url.optString("direct", null) : null);
    }

    /**
     * Only the URL is known at parse time; the drawable and size stay unset until they are set
     * through a copied builder.
     */
    private static AdData.Image.Builder image(String url) {
        return url == null ? null : new AdData.Image.Builder().setUrl(url);
    }

    /**
     * Returns the concrete nested type, which implements the public AdChoice interface and so
     * satisfies NativeAssets.getAdChoice.
     */
    public AdData.AdChoice getAdChoice() {
        return adData.adChoice;
    }

    @Override
    public String getTitle() {
        return adData.title;
    }

    @Override
    public String getText() {
        return adData.text;
    }

    @Override
    public String getCallToAction() {
        return adData.callToAction;
    }

    @Override
    public Drawable getIcon() {
        // Null both when no icon URL was sent and when the Image exists but its drawable has not
        // been set yet.
        return adData.icon != null ? adData.icon.drawable : null;
    }

    @Override
    public Drawable getImage() {
        return adData.image != null ? adData.image.drawable : null;
    }

    /**
     * Opens where the ad leads, in the browser.
     */
    public void openDestinationUrl(Context context) {
        // Null and empty URLs return quietly, with no log entry.
        if (TextUtils.isEmpty(destinationUrl)) {
            return;
        }
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application, start
            // the viewer. Failures such as no app handling the URI arrive as runtime exceptions
            // and are only logged.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(destinationUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException e) {
            Logger.error("Can't open " + destinationUrl, e);
        }
    }

    /**
     * Starts from this ad's data and destination; of the two, only the data can be replaced.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        private AdData adData;
        /**
         * Final with no setter, so every NativeAdData built from this builder keeps the
         * destination URL of the one it was copied from.
         */
        private final String destinationUrl;

        Builder(NativeAdData data) {
            adData = data.adData;
            destinationUrl = data.destinationUrl;
        }

        public Builder setAdData(AdData adData) {
            this.adData = adData;
            return this;
        }

        /**
         * Null without ad data.
         */
        public NativeAdData build() {
            // Returns null when setAdData(null) was called.
            return adData == null ? null : new NativeAdData(adData, destinationUrl);
        }
    }

    public static class AdData {
        public final String title;
        public final String text;
        public final String callToAction;
        public final Image icon;
        public final Image image;
        public final Rating starRating;
        public final AdChoice adChoice;
        public final VastTag vastTag;

        /**
         * Each nested builder is built here, so calling build twice on one builder gives separate
         * Image, Rating and AdChoice objects. A builder left unset gives a null part.
         */
        AdData(Builder b) {
            title = b.title;
            text = b.text;
            callToAction = b.callToAction;
            icon = b.icon != null ? b.icon.build() : null;
            image = b.image != null ? b.image.build() : null;
            starRating = b.starRating != null ? b.starRating.build() : null;
            adChoice = b.adChoice != null ? b.adChoice.build() : null;
            vastTag = b.vastTag;
        }

        /**
         * Copies every part back into fresh builders, so parts can be edited and rebuilt while
         * this AdData stays as it is.
         */
        public Builder newBuilder() {
            return new Builder(this);
        }

        public static class VastTag implements com.belbelix.sdk.nativeassets.model.VastTag {
            public final String xml;

            VastTag(String xml) {
                this.xml = xml;
            }

            @Override
            public String getXml() {
                return xml;
            }
        }

        /**
         * url is the address from the server; drawable and sizePixels are filled in later through
         * the builder and may be null.
         */
        public static class Image {
            public static class SizePixels {
                public final int width;
                public final int height;

                SizePixels(int width, int height) {
                    this.width = width;
                    this.height = height;
                }
            }

            public final String url;
            public final Drawable drawable;
            public final SizePixels sizePixels;

            Image(String url, Drawable drawable, SizePixels sizePixels) {
                this.url = url;
                this.drawable = drawable;
                this.sizePixels = sizePixels;
            }

            public static class Builder {
                private String url;
                private Drawable drawable;
                private SizePixels sizePixels;

                public Builder() {
                }

                /**
                 * Keeps the drawable and the size as well, so rebuilding an AdData does not drop
                 * an image that was already fetched.
                 */
                Builder(Image image) {
                    url = image.url;
                    drawable = image.drawable;
                    sizePixels = image.sizePixels;
                }

                public Builder setUrl(String url) {
                    this.url = url;
                    return this;
                }

                public Builder setDrawable(Drawable drawable) {
                    this.drawable = drawable;
                    return this;
                }

                /**
                 * Width and height are stored as given, with no range check.
                 */
                public Builder setSizePixels(int width, int height) {
                    this.sizePixels = new SizePixels(width, height);
                    return this;
                }

                public Image build() {
                    return new Image(url, drawable, sizePixels);
                }
            }
        }

        public static class Rating {
            public final double scale;
            public final double value;

            Rating(double scale, double value) {
                this.scale = scale;
                this.value = value;
            }

            public static class Builder {
                /**
                 * Defaults to 5 and has no setter, so every Rating built through this builder has
                 * scale 5.
                 */
                private double scale = 5;
                private double value;

                public Builder setValue(double value) {
                    this.value = value;
                    return this;
                }

                public Rating build() {
                    return new Rating(scale, value);
                }
            }
        }

        public static class AdChoice implements com.belbelix.sdk.nativeassets.model.AdChoice {
            public final Image icon;
            public final String clickUrl;

            AdChoice(Image icon, String clickUrl) {
                this.icon = icon;
                this.clickUrl = clickUrl;
            }

            @Override
            public String getClickUrl() {
                return clickUrl;
            }

            public static class Builder {
                private Image.Builder icon;
                private String clickUrl;

                public Builder() {
                }

                /**
                 * Copies the icon into a new builder, so the copy's icon can be changed without
                 * sharing a builder with anything else.
                 */
                Builder(AdChoice adChoice) {
                    icon = adChoice.icon != null ? new Image.Builder(adChoice.icon) : null;
                    clickUrl = adChoice.clickUrl;
                }

                public Builder setIcon(Image.Builder icon) {
                    this.icon = icon;
                    return this;
                }

                /**
                 * Same contract as the AdData.Builder setters: the setter gets the current icon
                 * builder, or a new empty one, and its return value replaces it.
                 */
                public Builder setIcon(Setter<Image.Builder> setter) {
                    icon = setter.set(icon != null ? icon : new Image.Builder());
                    return this;
                }

                public Builder setClickUrl(String clickUrl) {
                    this.clickUrl = clickUrl;
                    return this;
                }

                public AdChoice build() {
                    return new AdChoice(icon != null ? icon.build() : null, clickUrl);
                }
            }
        }

        public static class Builder {
            private String title;
            private String text;
            private String callToAction;
            private Image.Builder icon;
            private Image.Builder image;
            private Rating.Builder starRating;
            private AdChoice.Builder adChoice;
            private VastTag vastTag;

            public Builder() {
            }

            /**
             * starRating is rebuilt from its value alone. No information is lost, because the
             * scale is always the default 5. vastTag is shared as it is, since it has only a final
             * string.
             */
            public Builder(AdData data) {
                title = data.title;
                text = data.text;
                callToAction = data.callToAction;
                icon = data.icon != null ? new Image.Builder(data.icon) : null;
                image = data.image != null ? new Image.Builder(data.image) : null;
                starRating = data.starRating != null ? new Rating.Builder().setValue(data.starRating.value) : null;
                adChoice = data.adChoice != null ? new AdChoice.Builder(data.adChoice) : null;
                vastTag = data.vastTag;
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setText(String text) {
                this.text = text;
                return this;
            }

            public Builder setCallToAction(String callToAction) {
                this.callToAction = callToAction;
                return this;
            }

            public Builder setIcon(Image.Builder icon) {
                this.icon = icon;
                return this;
            }

            public Builder setIcon(Setter<Image.Builder> setter) {
                // Example: setIcon(b -> b.setDrawable(d)) on a builder whose icon came from the
                // server keeps that icon's URL and adds the drawable.
                icon = setter.set(icon != null ? icon : new Image.Builder());
                return this;
            }

            public Builder setImage(Image.Builder image) {
                this.image = image;
                return this;
            }

            public Builder setImage(Setter<Image.Builder> setter) {
                image = setter.set(image != null ? image : new Image.Builder());
                return this;
            }

            public Builder setStarRating(Rating.Builder starRating) {
                this.starRating = starRating;
                return this;
            }

            public Builder setStarRating(Setter<Rating.Builder> setter) {
                starRating = setter.set(starRating != null ? starRating : new Rating.Builder());
                return this;
            }

            public Builder setAdChoice(AdChoice.Builder adChoice) {
                this.adChoice = adChoice;
                return this;
            }

            public Builder setAdChoice(Setter<AdChoice.Builder> setter) {
                adChoice = setter.set(adChoice != null ? adChoice : new AdChoice.Builder());
                return this;
            }

            public AdData build() {
                return new AdData(this);
            }
        }
    }
}
