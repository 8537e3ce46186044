package com.belbelix.sdk.nativead;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Printer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbelix.sdk.internal.listeners.OpenUrlClickListener;
import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.mediation.Dumpable;
import com.belbelix.sdk.nativeassets.model.NativeAdData;
import com.belbelix.sdk.nativeassets.model.NativeAdData.AdData;

import java.util.ArrayList;
import java.util.List;

/**
 * View that renders native ad data into its linked child views and applies
 * the styling attributes declared in xml or set through {@link Attributes}.
 */
public class NativeAdView extends FrameLayout implements Dumpable {

    /**
     * The adId.
     */
    public String adId;
    private TextView adAttributionView;
    private ViewGroup adChoiceContainerView;
    private ImageView adChoiceIconView;
    private Attributes attributes;
    private TextView callToActionView;
    private ImageView coverImageView;
    private ImageView iconView;
    private boolean mediaClickable;
    private ViewGroup mediaContainerView;
    private RatingBar starRatingView;
    private TextView textView;
    private TextView titleView;

    /**
     * @param context the context
     */
    public NativeAdView(Context context) {
        // This constructor leaves attributes null, so no styling is applied until setAttributes is
        // called.
        super(context);
    }

    /**
     * @param context the context
     * @param attrs   the attributes
     */
    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attributes = new Attributes(context, attrs);
    }

    /**
     * @param context  the context
     * @param attrs    the attributes
     * @param defStyle the default style
     */
    public NativeAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        attributes = new Attributes(context, attrs);
    }

    protected static void renderImageView(ImageView imageView, NativeAdData.AdData.Image image) {
        // A null view is ignored, so a layout may leave any image view unlinked.
        if (imageView != null) {
            if (image != null) {
                imageView.setVisibility(VISIBLE);

                // Without size information, the maximum bounds keep whatever values they had
                // before.
                if (image.sizePixels != null) {
                    imageView.setMaxWidth(image.sizePixels.width);
                    imageView.setMaxHeight(image.sizePixels.height);
                }

                imageView.setImageDrawable(image.drawable);

            } else {
                // Releases the drawable so that a view reused for an ad without this image does
                // not keep showing the old one.
                imageView.setImageDrawable(null);
                imageView.setVisibility(GONE);
            }
        }
    }

    /**
     * Renders a {@link RatingBar}, based on the given {@link AdData.Rating}
     *
     * @param ratingBarView the view to render to
     * @param rating        the rating to be rendered
     */
    public static void renderRatingBarView(RatingBar ratingBarView, AdData.Rating rating) {
        if (ratingBarView != null) {
            // A step of 0.1 lets a fractional rating such as 4.3 fill part of a star. As an
            // indicator, the bar ignores touches.
            ratingBarView.setStepSize(0.1f);
            ratingBarView.setIsIndicator(true);

            if (rating != null) {
                // The cast drops the fraction of the scale: 5.0 gives five stars, 4.9 gives four.
                ratingBarView.setNumStars((int) rating.scale);
                ratingBarView.setRating((float) rating.value);
                ratingBarView.setVisibility(VISIBLE);

            } else {
                ratingBarView.setVisibility(GONE);
            }
        }
    }

    protected static void renderTextView(TextView textView, CharSequence value) {
        if (textView != null) {
            // The text is set even when empty, so the old text is cleared from a hidden view.
            textView.setText(value);
            textView.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
        }
    }

    @Override
    public void dump(Printer printer, String subPrefix) {
        // The identity hash tells instances apart, since toString shows only adId.
        printer.println(subPrefix + "NativeAdView (" + toString() + ") {" + Integer.toHexString(System.identityHashCode(this)) + "}");
    }

    /**
     * Gets the {@link #setAdAttributionView ad attribution}.
     *
     * @return the view
     */
    public TextView getAdAttributionView() {
        return adAttributionView;
    }

    /**
     * Gets the {@link #setAdChoiceContainerView ad choice container}.
     *
     * @return the view
     */
    public ViewGroup getAdChoiceContainerView() {
        return adChoiceContainerView;
    }

    /**
     * Gets the {@link #setAdChoiceIconView ad choice icon}.
     *
     * @return the view
     */
    public ImageView getAdChoiceIconView() {
        return adChoiceIconView;
    }

    /**
     * @return the attributes of the view
     */
    public Attributes getAttributes() {
        return attributes;
    }

    /**
     * Gets the {@link #setCallToActionView call to action}.
     *
     * @return the view
     */
    public TextView getCallToActionView() {
        return callToActionView;
    }

    /**
     * Returns the linked views that respond to clicks: icon, cover image, title, call to action
     * and, when the media is clickable, the media container.
     *
     * @return the list of clickable {@link View views}
     */
    public List<View> getClickableViews() {
        // A new list is built on each call. Views never linked are left out, and the rating, text,
        // ad choice and attribution views are never included.
        List<View> views = new ArrayList<>();

        if (iconView != null) {
            views.add(iconView);
        }

        if (coverImageView != null) {
            views.add(coverImageView);
        }

        if (titleView != null) {
            views.add(titleView);
        }

        if (callToActionView != null) {
            views.add(callToActionView);
        }

        if (mediaClickable && mediaContainerView != null) {
            views.add(mediaContainerView);
        }

        return views;
    }

    /**
     * Gets the {@link #setCoverImageView cover image}.
     *
     * @return the view
     */
    public ImageView getCoverImageView() {
        return coverImageView;
    }

    /**
     * Gets the {@link #setIconView icon}.
     *
     * @return the view
     */
    public ImageView getIconView() {
        return iconView;
    }

    /**
     * Gets the {@link #setMediaContainerView media view}.
     *
     * @return the view
     */
    public ViewGroup getMediaContainerView() {
        return mediaContainerView;
    }

    /**
     * Gets the {@link #setStarRatingView rating}.
     *
     * @return the view
     */
    public RatingBar getStarRatingView() {
        return starRatingView;
    }

    /**
     * Gets the {@link #setTextView text}.
     *
     * @return the view
     */
    public TextView getTextView() {
        return textView;
    }

    /**
     * Gets the {@link #setTitleView title}.
     *
     * @return the view
     */
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Renders the {@link AdData data} of {@code adData}.
     *
     * @param adData the data to be rendered
     */
    public void renderAdData(AdData adData) {
        // The media container is not reported as clickable on this path.
        renderAdData(adData, false);
    }

    /**
     * Renders the {@link AdData data} of {@code adData} as well
     * as rendering the given {@code adChoiceView}.
     *
     * @param adData       the data to be rendered
     * @param adChoiceView the view to be rendered into the ad choice container
     */
    public void renderAdData(AdData adData, View adChoiceView) {
        // With no media, the media container stays hidden and the cover image is shown.
        renderAdData(adData, adChoiceView, (MediaParams) null);
    }

    /**
     * Renders the {@link AdData data} of {@code adData} as well
     * as rendering the given {@code adChoiceView} and {@code mediaView}.
     *
     * @param adData       the data to be rendered
     * @param adChoiceView the view to be rendered into the ad choice container
     * @param mediaView    the view to be rendered into the media container
     */
    public void renderAdData(AdData adData, View adChoiceView, View mediaView) {
        // A null mediaView makes build return null, which takes the no-media path.
        renderAdData(adData, adChoiceView, new MediaParams.Builder().setMediaView(mediaView).build());
    }

    /**
     * Renders the {@link AdData data} of {@code adData} as well
     * as rendering the given {@code adChoiceView} and {@code mediaParams}.
     *
     * @param adData        the data to be rendered
     * @param adChoiceView  the view to be rendered into the ad choice container
     * @param mediaParams   the params of your media view
     */
    public void renderAdData(AdData adData, View adChoiceView, MediaParams mediaParams) {
        // Rendering the plain data first hides and empties both the ad choice container and the
        // media container, and shows the cover image. The steps below undo that only for the parts
        // supplied here, so this call must stay first.
        renderAdData(adData, mediaParams != null && mediaParams.clickable);

        // When the layout has no ad choice container, the supplied view is not shown.
        if (adChoiceContainerView != null) {
            if (adChoiceView != null) {
                adChoiceContainerView.setVisibility(VISIBLE);
                // Emptied before adding so that repeated renders never stack views. adChoiceView
                // must not already have a parent, or addView throws.
                adChoiceContainerView.removeAllViews();
                adChoiceContainerView.addView(adChoiceView);

                // The supplied ad choice view takes the place of the icon rendered from the ad
                // data.
                if (adChoiceIconView != null) {
                    adChoiceIconView.setVisibility(GONE);
                }

            } else {
                adChoiceContainerView.setVisibility(GONE);
                adChoiceContainerView.removeAllViews();
            }
        }

        if (mediaContainerView != null) {
            if (mediaParams != null) {
                mediaContainerView.setVisibility(VISIBLE);
                mediaContainerView.removeAllViews();
                // mediaView is never null here, because MediaParams.Builder.build returns null
                // when no view was set. The view must not already be attached to another parent.
                mediaContainerView.addView(mediaParams.mediaView);

                // Media content takes the cover image's place, so the image is released and
                // hidden.
                if (coverImageView != null) {
                    coverImageView.setImageDrawable(null);
                    coverImageView.setVisibility(GONE);
                }

            } else {
                mediaContainerView.setVisibility(GONE);
                mediaContainerView.removeAllViews();

                // With no media, the cover image from the ad data is shown instead.
                renderImageView(coverImageView, adData.image);
            }

        } else if (mediaParams != null) {
            // The cover image rendered from the ad data stays visible in this case.
            Logger.error("Media for native ad loaded, but layout has no media container to show it!");
        }
    }

    /**
     * Renders the {@link AdData data} of {@code adData}.
     *
     * @param adData         the data to be rendered
     * @param mediaClickable whether the media container is returned as clickable
     */
    public void renderAdData(AdData adData, boolean mediaClickable) {
        // Kept for getClickableViews, which adds the media container only when this is true.
        this.mediaClickable = mediaClickable;

        // Attributes are applied before any content is set. A default text from the attributes
        // therefore only fills a view that is still empty, and the ad's own call to action then
        // replaces it. Attributes stay null for views built with the one-argument constructor
        // until setAttributes is called.
        if (attributes != null) {
            attributes.apply(this);
        }

        // adData must not be null; its fields are read without a check.
        renderImageView(iconView, adData.icon);
        renderImageView(coverImageView, adData.image);

        // An empty or null text clears and hides the text view, so no text from an earlier
        // render is kept.
        if (!TextUtils.isEmpty(adData.text)) {
            // Caps the text at 100 characters plus an ellipsis. A 130-character text shows its
            // first 100 characters followed by "…", 101 in all; a text of exactly 100 is shown
            // whole.
            String text = adData.text.length() > 100 ? adData.text.substring(0, 100) + "…" : adData.text;
            renderTextView(textView, text);

        } else {
            renderTextView(textView, adData.text);
        }

        renderTextView(titleView, adData.title);
        renderRatingBarView(starRatingView, adData.starRating);

        if (adChoiceIconView != null) {
            if (adData.adChoice != null) {
                // Only adChoice itself is checked for null; its icon is read as if it were always
                // present.
                adChoiceIconView.setImageDrawable(adData.adChoice.icon.drawable);
                adChoiceIconView.setOnClickListener(new OpenUrlClickListener(adData.adChoice.clickUrl));
                adChoiceIconView.setVisibility(VISIBLE);

            } else {
                adChoiceIconView.setImageDrawable(null);
                adChoiceIconView.setOnClickListener(null);
                adChoiceIconView.setVisibility(GONE);
            }
        }

        // Both containers are always cleared and hidden here. The overload taking an ad choice
        // view and media params refills them after this method returns.
        if (adChoiceContainerView != null) {
            adChoiceContainerView.setVisibility(GONE);
            adChoiceContainerView.removeAllViews();
        }

        if (mediaContainerView != null) {
            mediaContainerView.setVisibility(GONE);
            mediaContainerView.removeAllViews();
        }

        if (callToActionView != null) {
            if (!TextUtils.isEmpty(adData.callToAction)) {
                // Same cut as the text, at 25 characters. A 40-character label shows 25 characters
                // and "…".
                String callToAction = adData.callToAction.length() > 25 ? adData.callToAction.substring(0, 25) + "…" : adData.callToAction;
                callToActionView.setText(callToAction);

            } else if (TextUtils.isEmpty(callToActionView.getText())) {
                callToActionView.setText(R.string.avo_nativead_default_call_to_action_text);
            }

            // These run after the attributes, so setMaxEms(25) here replaces any maximum length
            // configured for the call to action.
            callToActionView.setEllipsize(TextUtils.TruncateAt.END);
            callToActionView.setMaxLines(1);
            callToActionView.setMaxEms(25);
        }

        if (adAttributionView != null) {
            if (TextUtils.isEmpty(adAttributionView.getText())) {
                adAttributionView.setText(R.string.avo_nativead_default_ad_attribution_text);
            }

            // Removes any drawables the layout placed around the attribution text.
            adAttributionView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Locates the view that would display any required disclaimers about the advertisement.
     *
     * @param resId the resource id of the view
     */
    public void setAdAttributionView(int resId) {
        // The lookup runs over this view's children, so the layout must be inflated into it first.
        // A missing id leaves the field null and the part is skipped when rendering; a view of
        // another type throws ClassCastException.
        this.adAttributionView = (TextView) findViewById(resId);
    }

    /**
     * Sets the view that would display any required disclaimers about the advertisement.
     *
     * @param view the view
     */
    public void setAdAttributionView(TextView view) {
        this.adAttributionView = view;
    }

    /**
     * Locates the container view for the ad choice (AdChoice) view.
     *
     * @param resId the resource id of the view
     */
    public void setAdChoiceContainerView(int resId) {
        this.adChoiceContainerView = (ViewGroup) findViewById(resId);
    }

    /**
     * Sets the container view for the ad choice (AdChoice) view.
     *
     * @param view the view
     */
    public void setAdChoiceContainerView(ViewGroup view) {
        this.adChoiceContainerView = view;
    }

    /**
     * Locates the view that shows the ad choice (AdChoice) icon.
     *
     * @param resId the resource id of the view
     */
    public void setAdChoiceIconView(int resId) {
        this.adChoiceIconView = (ImageView) findViewById(resId);
    }

    /**
     * Sets the view that shows the ad choice (AdChoice) icon.
     *
     * @param view the view
     */
    public void setAdChoiceIconView(ImageView view) {
        this.adChoiceIconView = view;
    }

    /**
     * @param attributes the attributes to be applied to the view
     */
    public void setAttributes(Attributes attributes) {
        // A null argument is ignored. The first Attributes is kept by reference, so later changes
        // to that object still reach this view; any later one is merged into it field by field.
        if (attributes != null) {
            if (this.attributes == null) {
                this.attributes = attributes;

            } else {
                this.attributes.setAttributes(attributes);
            }
        }
    }

    /**
     * Locates the view of the Call To Action component.
     *
     * @param resId the resource id of the view
     */
    public void setCallToActionView(int resId) {
        this.callToActionView = (TextView) findViewById(resId);
    }

    /**
     * Sets the view of the Call To Action component.
     *
     * @param view the view
     */
    public void setCallToActionView(TextView view) {
        this.callToActionView = view;
    }

    /**
     * Locates the view of the Cover Image component.
     *
     * @param resId the resource id of the view
     */
    public void setCoverImageView(int resId) {
        this.coverImageView = (ImageView) findViewById(resId);
    }

    /**
     * Sets the view of the Cover Image component.
     *
     * @param view the view
     */
    public void setCoverImageView(ImageView view) {
        this.coverImageView = view;
    }

    /**
     * Locates the view of the Icon component.
     *
     * @param resId the resource id of the view
     */
    public void setIconView(int resId) {
        this.iconView = (ImageView) findViewById(resId);
    }

    /**
     * Sets the view of the Icon component.
     *
     * @param view the view
     */
    public void setIconView(ImageView view) {
        this.iconView = view;
    }

    /**
     * Locates the container view of the loaded ad's media content.
     *
     * @param resId the resource id of the view
     */
    public void setMediaContainerView(int resId) {
        // Same rule as the other id lookups: the child must be a ViewGroup, and a missing id
        // leaves the media path unused.
        this.mediaContainerView = (ViewGroup) findViewById(resId);
    }

    /**
     * Sets the container view of the loaded ad's media content.
     *
     * @param view the view
     */
    public void setMediaContainerView(ViewGroup view) {
        this.mediaContainerView = view;
    }

    /**
     * Locates the view of the Rating component.
     *
     * @param resId the resource id of the view
     */
    public void setStarRatingView(int resId) {
        this.starRatingView = (RatingBar) findViewById(resId);
    }

    /**
     * Sets the view of the Rating component.
     *
     * @param view the view
     */
    public void setStarRatingView(RatingBar view) {
        this.starRatingView = view;
    }

    /**
     * Locates the view of the Text component.
     *
     * @param resId the resource id of the view
     */
    public void setTextView(int resId) {
        this.textView = (TextView) findViewById(resId);
    }

    /**
     * Sets the view of the Text component.
     *
     * @param view the view
     */
    public void setTextView(TextView view) {
        this.textView = view;
    }

    /**
     * Locates the view of the Title component.
     *
     * @param resId the resource id of the view
     */
    public void setTitleView(int resId) {
        this.titleView = (TextView) findViewById(resId);
    }

    /**
     * Sets the view of the Title component.
     *
     * @param view the view
     */
    public void setTitleView(TextView view) {
        this.titleView = view;
    }

    @Override
    public String toString() {
        return "adId: " + adId;
    }

    public interface Builder {
        NativeAdView createAdView(Context context, ViewGroup parent);
    }

    /**
     * Media params configurator of the {@link NativeAdView}.
     *
     * <pre>
     * new MediaParams.Builder()
     *      .setMediaView(mediaView)
     *      .setClickable(true)
     *      .build();
     * </pre>
     *
     * @see NativeAdView
     */
    public static class MediaParams {
        /**
         * Never null, because build returns null instead of creating params without a view.
         */
        final View mediaView;
        final boolean clickable;

        private MediaParams(View mediaView, boolean clickable) {
            this.mediaView = mediaView;
            this.clickable = clickable;
        }

        /**
         * A builder to build {@link MediaParams} instances.
         *
         * @see NativeAdView
         */
        public static class Builder {
            boolean clickable;
            View mediaView;

            /**
             * Builds a new {@link MediaParams} instance.
             *
             * @return a new {@link MediaParams} instance, or {@code null} if no media view was set
             */
            public MediaParams build() {
                // Callers get null here, and renderAdData treats null as no media at all, hiding
                // the media container.
                if (mediaView == null) {
                    return null;
                }

                return new MediaParams(mediaView, clickable);
            }

            /**
             * Makes the media container view part of the clickable views.
             *
             * @param clickable flag to set the media container view as clickable
             *                  (the default value is {@code false})
             * @return the {@link Builder} instance
             */
            public Builder setClickable(boolean clickable) {
                this.clickable = clickable;
                return this;
            }

            /**
             * Sets a view which will be used to display ad media content of your custom layout.
             *
             * @param mediaView the {@link View} used to display ad media content
             * @return the {@link Builder} instance
             */
            public Builder setMediaView(View mediaView) {
                this.mediaView = mediaView;
                return this;
            }
        }
    }

    /**
     * Attributes configurator of the {@link NativeAdView}.
     *
     * @see NativeAdView
     */
    public static class Attributes {

        StarRating starRating;
        Icon icon;
        CoverImage coverImage;
        AdAttribution adAttribution;
        Title title;
        Description description;
        CallToAction callToAction;

        public Attributes() {
            /* intentional */
        }

        /**
         * After this constructor every part is non-null, even when its xml attributes are absent;
         * their fields are then null.
         */
        public Attributes(Context context, AttributeSet attrs) {
            // The typed array is recycled in finally, so it is released even when a part throws.
            // Every part must read all it needs inside its constructor.
            final SafeTypedArray t = new SafeTypedArray(context.obtainStyledAttributes(attrs, R.styleable.NativeAdView));

            try {
                starRating = new StarRating(t);
                icon = new Icon(t);
                coverImage = new CoverImage(t);
                adAttribution = new AdAttribution(t);
                title = new Title(t);
                description = new Description(t);
                callToAction = new CallToAction(t);

            } finally {
                t.recycle();
            }
        }

        /**
         * A part is applied only when both the part and its linked view exist. Link the views on
         * the NativeAdView before rendering, or their styling is skipped.
         */
        public void apply(NativeAdView view) {
            if (view.getStarRatingView() != null && starRating != null) {
                starRating.apply(view.getStarRatingView());
            }

            if (view.getAdAttributionView() != null && adAttribution != null) {
                adAttribution.apply(view.getAdAttributionView());
            }

            if (view.getTitleView() != null && title != null) {
                title.apply(view.getTitleView());
            }

            if (view.getIconView() != null && icon != null) {
                icon.apply(view.getIconView());
            }

            if (view.getCoverImageView() != null && coverImage != null) {
                coverImage.apply(view.getCoverImageView());
            }

            if (view.getTextView() != null && description != null) {
                description.apply(view.getTextView());
            }

            if (view.getCallToActionView() != null && callToAction != null) {
                callToAction.apply(view.getCallToActionView());
            }
        }

        /**
         * Passes a mutable {@link AdAttribution ad attribution} instance to {@code setter}.
         *
         * @return this {@link Attributes} instance
         */
        public Attributes setAdAttribution(Setter<AdAttribution> setter) {
            // The part is created on first use and then changed in place. The value returned by
            // the setter is ignored.
            if (adAttribution == null) {
                adAttribution = new AdAttribution();
            }

            setter.set(adAttribution);
            return this;
        }

        /**
         * attributes must not be null. Only its non-null parts are merged, and within each part
         * only non-null fields overwrite those already held here.
         */
        public void setAttributes(Attributes attributes) {
            if (attributes.icon != null) {
                if (this.icon == null) {
                    this.icon = new Icon();
                }

                icon.setFields(attributes.icon);
            }

            if (attributes.coverImage != null) {
                if (this.coverImage == null) {
                    this.coverImage = new CoverImage();
                }

                coverImage.setFields(attributes.coverImage);
            }

            if (attributes.starRating != null) {
                if (this.starRating == null) {
                    this.starRating = new StarRating();
                }

                starRating.setFields(attributes.starRating);
            }

            if (attributes.adAttribution != null) {
                if (this.adAttribution == null) {
                    this.adAttribution = new AdAttribution();
                }

                adAttribution.setFields(attributes.adAttribution);
            }

            if (attributes.title != null) {
                if (this.title == null) {
                    this.title = new Title();
                }

                title.setFields(attributes.title);
            }

            if (attributes.description != null) {
                if (this.description == null) {
                    this.description = new Description();
                }

                description.setFields(attributes.description);
            }

            if (attributes.callToAction != null) {
                if (this.callToAction == null) {
                    this.callToAction = new CallToAction();
                }

                callToAction.setFields(attributes.callToAction);
            }
        }

        /**
         * Passes a mutable {@link CallToAction call to action} instance to {@code setter}.
         *
         * @return this {@link Attributes} instance
         */
        public Attributes setCallToAction(Setter<CallToAction> setter) {
            if (callToAction == null) {
                callToAction = new CallToAction();
            }

            setter.set(callToAction);
            return this;
        }

        /**
         * Passes a mutable {@link CoverImage cover image} instance to {@code setter}.
         *
         * @return this {@link Attributes} instance
         */
        public Attributes setCoverImage(Setter<CoverImage> setter) {
            if (coverImage == null) {
                coverImage = new CoverImage();
            }

            setter.set(coverImage);
            return this;
        }

        /**
         * Passes a mutable {@link Description description} instance to {@code setter}.
         *
         * @return this {@link Attributes} instance
         */
        public Attributes setDescription(Setter<Description> setter) {
            if (description == null) {
                description = new Description();
            }

            setter.set(description);
            return this;
        }

        /**
         * Passes a mutable {@link Icon icon} instance to {@code setter}.
         *
         * @return this {@link Attributes} instance
         */
        public Attributes setIcon(Setter<Icon> setter) {
            if (icon == null) {
                icon = new Icon();
            }

            setter.set(icon);
            return this;
        }

        /**
         * Passes a mutable {@link StarRating star rating} instance to {@code setter}.
         *
         * @return this {@link Attributes} instance
         */
        public Attributes setStarRating(Setter<StarRating> setter) {
            if (starRating == null) {
                starRating = new StarRating();
            }

            setter.set(starRating);
            return this;
        }

        /**
         * Passes a mutable {@link Title title} instance to {@code setter}.
         *
         * @return this {@link Attributes} instance
         */
        public Attributes setTitle(Setter<Title> setter) {
            if (title == null) {
                title = new Title();
            }

            setter.set(title);
            return this;
        }

        /**
         * Attributes configurator for Call To Action element.
         *
         * @see NativeAdView.Attributes
         * @see NativeAdView.Attributes.Description
         * @see NativeAdView.Attributes.Title
         * @see NativeAdView.Attributes.CoverImage
         * @see NativeAdView.Attributes.Icon
         * @see NativeAdView.Attributes.StarRating
         * @see NativeAdView.Attributes.AdAttribution
         */
        public static class CallToAction extends SizedText<CallToAction> {

            private final Margin margin;

            private Integer backgroundColor;
            private Integer backgroundResource;
            private Integer defaultTextResId;
            private CharSequence defaultText;

            public CallToAction() {
                margin = new Margin();
            }

            public CallToAction(SafeTypedArray t) {
                super(t, new SizedText.Indexes()
                        .setTypeface(R.styleable.NativeAdView_avoCallToActionTypeface)
                        .setTextSize(R.styleable.NativeAdView_avoCallToActionTextSize)
                        .setTextColor(R.styleable.NativeAdView_avoCallToActionTextColor)
                        .setMaxLengthEms(R.styleable.NativeAdView_avoCallToActionMaxLengthEms));

                margin = new Margin.Builder()
                        .setLeft(R.styleable.NativeAdView_avoCallToActionMarginLeft)
                        .setRight(R.styleable.NativeAdView_avoCallToActionMarginRight)
                        .setTop(R.styleable.NativeAdView_avoCallToActionMarginTop)
                        .setBottom(R.styleable.NativeAdView_avoCallToActionMarginBottom)
                        .build(t);

                if (t != null) {
                    backgroundColor = t.getColor(R.styleable.NativeAdView_avoCallToActionBackgroundColor);
                    // Only the literal default text is read from xml; defaultTextResId is set only
                    // through setDefaultText(int).
                    backgroundResource = t.getResourceId(R.styleable.NativeAdView_avoCallToActionBackgroundResource);
                    defaultText = t.getText(R.styleable.NativeAdView_avoCallToActionDefaultText);
                }
            }

            @Override
            public void apply(TextView view) {
                super.apply(view);

                margin.apply(view);

                // Applied before the background resource, so when both are set the resource wins.
                if (backgroundColor != null) {
                    view.setBackgroundColor(backgroundColor);
                }

                if (backgroundResource != null) {
                    view.setBackgroundResource(backgroundResource);
                }

                // Fills the view only while it has no text. A string resource default takes
                // precedence over the literal default text.
                if (TextUtils.isEmpty(view.getText())) {
                    if (defaultTextResId != null) {
                        view.setText(defaultTextResId);

                    } else if (defaultText != null) {
                        view.setText(defaultText);
                    }
                }
            }

            @Override
            CallToAction self() {
                return this;
            }

            /**
             * Sets background color to call to action's text
             *
             * @param backgroundColor the background color
             * @return the {@link CallToAction} instance
             */
            public CallToAction setBackgroundColor(int backgroundColor) {
                this.backgroundColor = backgroundColor;
                return this;
            }

            /**
             * Sets background resource to call to action's text
             *
             * @param backgroundResource the background resource
             * @return the {@link CallToAction} instance
             */
            public CallToAction setBackgroundResource(int backgroundResource) {
                this.backgroundResource = backgroundResource;
                return this;
            }

            /**
             * Sets a default text, given as a string resource id, used when the view has no text.
             *
             * @param resId the resource id of the string value
             * @return the {@link CallToAction} instance
             */
            public CallToAction setDefaultText(int resId) {
                this.defaultTextResId = resId;
                return this;
            }

            /**
             * Sets a default text used when the view has no text.
             *
             * @param text a string
             * @return the {@link CallToAction} instance
             */
            public CallToAction setDefaultText(CharSequence text) {
                this.defaultText = text;
                return this;
            }

            @Override
            public void setFields(CallToAction other) {
                if (other != null) {
                    if (other.textColor != null) {
                        this.textColor = other.textColor;
                    }

                    if (other.typeface != null) {
                        this.typeface = other.typeface;
                    }

                    if (other.textSizePixels != null) {
                        this.textSizePixels = other.textSizePixels;
                    }

                    if (other.defaultText != null) {
                        this.defaultText = other.defaultText;
                    }

                    if (other.defaultTextResId != null) {
                        this.defaultTextResId = other.defaultTextResId;
                    }

                    if (other.backgroundColor != null) {
                        this.backgroundColor = other.backgroundColor;
                    }

                    if (other.backgroundResource != null) {
                        this.backgroundResource = other.backgroundResource;
                    }

                    // other.margin is never null, since every constructor sets it.
                    if (other.margin.bottom != null) {
                        this.margin.bottom = other.margin.bottom;
                    }

                    if (other.margin.top != null) {
                        this.margin.top = other.margin.top;
                    }

                    if (other.margin.right != null) {
                        this.margin.right = other.margin.right;
                    }

                    if (other.margin.left != null) {
                        this.margin.left = other.margin.left;
                    }
                }
            }

            /**
             * Sets margin to call to action's all of edges
             *
             * @param size the value of the space
             * @return the {@link CallToAction} instance
             */
            public CallToAction setMargin(int size) {
                margin.set(size);
                return this;
            }

            /**
             * Sets margin to call to action's bottom edge
             *
             * @param bottom the value of the space
             * @return the {@link CallToAction} instance
             */
            public CallToAction setMarginBottom(int bottom) {
                margin.bottom = bottom;
                return this;
            }

            /**
             * Sets margin to call to action's left edge
             *
             * @param left the value of the space
             * @return the {@link CallToAction} instance
             */
            public CallToAction setMarginLeft(int left) {
                margin.left = left;
                return this;
            }

            /**
             * Sets margin to call to action's right edge
             *
             * @param right the value of the space
             * @return the {@link CallToAction} instance
             */
            public CallToAction setMarginRight(int right) {
                margin.right = right;
                return this;
            }

            /**
             * Sets margin to call to action's top edge
             *
             * @param top the value of the space
             * @return the {@link CallToAction} instance
             */
            public CallToAction setMarginTop(int top) {
                margin.top = top;
                return this;
            }

        }

        /**
         * Attributes configurator for Description of the loaded native add.
         *
         * @see NativeAdView.Attributes
         * @see NativeAdView.Attributes.CallToAction
         * @see NativeAdView.Attributes.Title
         * @see NativeAdView.Attributes.CoverImage
         * @see NativeAdView.Attributes.Icon
         * @see NativeAdView.Attributes.StarRating
         * @see NativeAdView.Attributes.AdAttribution
         */
        public static class Description extends SizedText<Description> {

            private final Margin margin;

            public Description() {
                margin = new Margin();
            }

            public Description(SafeTypedArray t) {
                super(t, new SizedText.Indexes()
                        .setTypeface(R.styleable.NativeAdView_avoDescriptionTypeface)
                        .setTextSize(R.styleable.NativeAdView_avoDescriptionTextSize)
                        .setTextColor(R.styleable.NativeAdView_avoDescriptionTextColor)
                        .setMaxLengthEms(R.styleable.NativeAdView_avoDescriptionMaxLengthEms));

                // Only left and right margins are read from xml; top and bottom stay null unless
                // filled by setFields.
                margin = new Margin.Builder()
                        .setLeft(R.styleable.NativeAdView_avoDescriptionMarginLeft)
                        .setRight(R.styleable.NativeAdView_avoDescriptionMarginRight)
                        .build(t);
            }

            @Override
            public void apply(TextView view) {
                super.apply(view);

                margin.apply(view);
            }

            @Override
            Description self() {
                return this;
            }

            @Override
            public void setFields(Description other) {
                if (other != null) {
                    if (other.textColor != null) {
                        this.textColor = other.textColor;
                    }

                    if (other.typeface != null) {
                        this.typeface = other.typeface;
                    }

                    if (other.textSizePixels != null) {
                        this.textSizePixels = other.textSizePixels;
                    }

                    if (other.margin.bottom != null) {
                        this.margin.bottom = other.margin.bottom;
                    }

                    if (other.margin.top != null) {
                        this.margin.top = other.margin.top;
                    }

                    if (other.margin.right != null) {
                        this.margin.right = other.margin.right;
                    }

                    if (other.margin.left != null) {
                        this.margin.left = other.margin.left;
                    }
                }
            }

            /**
             * Sets margin to description's left edge
             *
             * @param left the value of the space
             * @return the {@link Description} instance
             */
            public Description setMarginLeft(int left) {
                margin.left = left;
                return this;
            }

            /**
             * Sets margin to description's right edge
             *
             * @param right the value of the space
             * @return the {@link Description} instance
             */
            public Description setMarginRight(int right) {
                margin.right = right;
                return this;
            }

        }

        /**
         * Attributes configurator for Title of the loaded native add.
         *
         * @see NativeAdView.Attributes
         * @see NativeAdView.Attributes.CallToAction
         * @see NativeAdView.Attributes.Description
         * @see NativeAdView.Attributes.CoverImage
         * @see NativeAdView.Attributes.Icon
         * @see NativeAdView.Attributes.StarRating
         * @see NativeAdView.Attributes.AdAttribution
         */
        public static class Title extends SizedText<Title> {

            public Title() {
                /* intentional */
            }

            public Title(SafeTypedArray t) {
                super(t, new SizedText.Indexes()
                        .setTypeface(R.styleable.NativeAdView_avoTitleTypeface)
                        .setTextSize(R.styleable.NativeAdView_avoTitleTextSize)
                        .setTextColor(R.styleable.NativeAdView_avoTitleTextColor)
                        .setMaxLengthEms(R.styleable.NativeAdView_avoTitleMaxLengthEms));
            }

            @Override
            Title self() {
                return this;
            }

            @Override
            public void setFields(Title other) {
                if (other != null) {
                    if (other.textColor != null) {
                        this.textColor = other.textColor;
                    }

                    if (other.typeface != null) {
                        this.typeface = other.typeface;
                    }

                    if (other.textSizePixels != null) {
                        this.textSizePixels = other.textSizePixels;
                    }
                }
            }

        }

        /**
         * Attributes configurator for Cover Image of the loaded native ad.
         *
         * @see NativeAdView.Attributes
         * @see NativeAdView.Attributes.CallToAction
         * @see NativeAdView.Attributes.Description
         * @see NativeAdView.Attributes.Title
         * @see NativeAdView.Attributes.Icon
         * @see NativeAdView.Attributes.StarRating
         * @see NativeAdView.Attributes.AdAttribution
         */
        public static class CoverImage extends Image<CoverImage> {

            private Integer backgroundColor;
            private Integer backgroundResource;
            private Integer position;

            public CoverImage() {
                /* intentional */
            }

            /**
             * Alignment is read as the bit flags that setPosition documents. An unset value leaves
             * position null, and the layout params are then not touched.
             */
            public CoverImage(SafeTypedArray t) {
                super(new Margin.Builder()
                        .setLeft(R.styleable.NativeAdView_avoCoverImageMarginLeft)
                        .setRight(R.styleable.NativeAdView_avoCoverImageMarginRight)
                        .setTop(R.styleable.NativeAdView_avoCoverImageMarginTop)
                        .setBottom(R.styleable.NativeAdView_avoCoverImageMarginBottom)
                        .build(t));

                if (t != null) {
                    backgroundColor = t.getColor(R.styleable.NativeAdView_avoCoverImageBackgroundColor);
                    backgroundResource = t.getResourceId(R.styleable.NativeAdView_avoCoverImageBackgroundResource);
                    position = t.getPositiveInt(R.styleable.NativeAdView_avoCoverImageAlignment);
                }
            }

            /**
             * Only RelativeLayout and LinearLayout params are changed; with any other parent type
             * the alignment has no effect.
             */
            private static void setGravity(ViewGroup.LayoutParams layoutParams, int gravity) {
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(toRelativeRule(gravity), RelativeLayout.TRUE);
                }

                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).gravity = gravity;
                }
            }

            private static int toRelativeRule(int gravity) {
                switch (gravity) {
                    case Gravity.TOP:
                        return RelativeLayout.ALIGN_PARENT_TOP;
                    case Gravity.BOTTOM:
                        return RelativeLayout.ALIGN_PARENT_BOTTOM;
                    case Gravity.START:
                        return Build.VERSION.SDK_INT >= 17 ? RelativeLayout.ALIGN_PARENT_START : RelativeLayout.ALIGN_PARENT_LEFT;
                    case Gravity.END:
                        return Build.VERSION.SDK_INT >= 17 ? RelativeLayout.ALIGN_PARENT_END : RelativeLayout.ALIGN_PARENT_RIGHT;
                    case Gravity.CENTER_VERTICAL:
                        return RelativeLayout.CENTER_VERTICAL;
                    case Gravity.CENTER_HORIZONTAL:
                        return RelativeLayout.CENTER_HORIZONTAL;
                    default:
                        return RelativeLayout.CENTER_IN_PARENT;
                }
            }

            @Override
            protected void apply(ImageView view) {
                super.apply(view);

                if (position != null) {
                    // The view must already have layout params, since they are set back on the
                    // view below.
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

                    // Bits are tested in ascending order. For LinearLayout params each match
                    // overwrites the gravity, so the highest set bit wins: 17 (1 | 16) ends as
                    // CENTER.
                    if ((position & 1) > 0) {
                        setGravity(layoutParams, Gravity.TOP);
                    }

                    if ((position & 2) > 0) {
                        setGravity(layoutParams, Gravity.BOTTOM);
                    }

                    if ((position & 4) > 0) {
                        setGravity(layoutParams, Gravity.START);
                    }

                    if ((position & 8) > 0) {
                        setGravity(layoutParams, Gravity.END);
                    }

                    if ((position & 16) > 0) {
                        setGravity(layoutParams, Gravity.CENTER);
                    }

                    if ((position & 32) > 0) {
                        setGravity(layoutParams, Gravity.CENTER_VERTICAL);
                    }

                    if ((position & 64) > 0) {
                        setGravity(layoutParams, Gravity.CENTER_HORIZONTAL);
                    }

                    view.setLayoutParams(layoutParams);
                }

                if (backgroundColor != null) {
                    view.setBackgroundColor(backgroundColor);
                }

                // Applied after the background color, so when both are set the resource wins.
                if (backgroundResource != null) {
                    view.setBackgroundResource(backgroundResource);
                }
            }

            @Override
            protected CoverImage self() {
                return this;
            }

            /**
             * Sets background color to cover image's component
             *
             * @param backgroundColor the background color
             * @return the {@link CoverImage} instance
             */
            public CoverImage setBackgroundColor(int backgroundColor) {
                this.backgroundColor = backgroundColor;
                return this;
            }

            /**
             * Sets background resource to cover image's component
             *
             * @param backgroundResource the background resource
             * @return the {@link CoverImage} instance
             */
            public CoverImage setBackgroundResource(int backgroundResource) {
                this.backgroundResource = backgroundResource;
                return this;
            }

            @Override
            public void setFields(CoverImage other) {
                if (other != null) {
                    if (other.backgroundColor != null) {
                        this.backgroundColor = other.backgroundColor;
                    }

                    if (other.backgroundResource != null) {
                        this.backgroundResource = other.backgroundResource;
                    }

                    if (other.position != null) {
                        this.position = other.position;
                    }

                    this.margin.setFields(other.margin);
                }
            }

            /**
             * Sets alignment of the cover image within its container
             *
             * @param position bit flags: 1 top, 2 bottom, 4 start, 8 end, 16 center,
             *                 32 center vertical, 64 center horizontal
             * @return the {@link CoverImage} instance
             */
            public CoverImage setPosition(int position) {
                this.position = position;
                return this;
            }

        }

        /**
         * Attributes configurator for Icon of the loaded native ad.
         *
         * @see NativeAdView.Attributes
         * @see NativeAdView.Attributes.CallToAction
         * @see NativeAdView.Attributes.Description
         * @see NativeAdView.Attributes.Title
         * @see NativeAdView.Attributes.CoverImage
         * @see NativeAdView.Attributes.StarRating
         * @see NativeAdView.Attributes.AdAttribution
         */
        public static class Icon extends Image<Icon> {

            protected Integer width;
            protected Integer height;

            public Icon() {
                /* intentional */
            }

            public Icon(SafeTypedArray t) {
                super(new Margin.Builder()
                        .setLeft(R.styleable.NativeAdView_avoIconMarginLeft)
                        .setRight(R.styleable.NativeAdView_avoIconMarginRight)
                        .build(t));

                if (t != null) {
                    width = t.getDimensionPixelSize(R.styleable.NativeAdView_avoIconWidth);
                    height = t.getDimensionPixelSize(R.styleable.NativeAdView_avoIconHeight);
                }
            }

            @Override
            protected void apply(ImageView view) {
                super.apply(view);

                // With no size configured the layout params are left alone, so an icon without
                // layout params is accepted in that case.
                if (width == null && height == null) {
                    return;
                }

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

                if (width != null) {
                    // Values are raw pixels. Values from xml come from getDimensionPixelSize, so
                    // dp values are already converted for the density.
                    layoutParams.width = width;
                }

                if (height != null) {
                    layoutParams.height = height;
                }

                view.setLayoutParams(layoutParams);
            }

            @Override
            protected Icon self() {
                return this;
            }

            @Override
            public void setFields(Icon other) {
                if (other != null) {
                    if (other.width != null) {
                        this.width = other.width;
                    }

                    if (other.height != null) {
                        this.height = other.height;
                    }

                    this.margin.setFields(other.margin);
                }
            }

            /**
             * Sets icon's height
             *
             * @param height a height value
             * @return the {@link Icon} instance
             */
            public Icon setHeight(Integer height) {
                this.height = height;
                return this;
            }

            /**
             * Sets icon's width
             *
             * @param width a width value
             * @return the {@link Icon} instance
             */
            public Icon setWidth(Integer width) {
                this.width = width;
                return this;
            }

        }

        /**
         * Attributes configurator for Star Rating of the loaded native ad.
         *
         * @see NativeAdView.Attributes
         * @see NativeAdView.Attributes.CallToAction
         * @see NativeAdView.Attributes.Description
         * @see NativeAdView.Attributes.Title
         * @see NativeAdView.Attributes.CoverImage
         * @see NativeAdView.Attributes.Icon
         * @see NativeAdView.Attributes.AdAttribution
         */
        public static class StarRating {

            /**
             * RoundRectShape takes eight radii, an x and y pair for each corner; here every corner
             * is rounded by 5 pixels.
             */
            private static final float[] ROUNDED_CORNERS = new float[]{5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f};

            Style style;
            private Drawable drawable;

            public StarRating() {
                /* intentional */
            }

            public StarRating(SafeTypedArray t) {
                if (t != null) {
                    // 1 selects MEDIUM, 2 selects LARGE, and any other value read selects SMALL,
                    // including 0. An unset style leaves both style and drawable null, so apply
                    // does nothing.
                    Integer starRatingStyle = t.getPositiveInt(R.styleable.NativeAdView_avoStarRatingStyle);

                    if (starRatingStyle != null) {
                        switch (starRatingStyle) {
                            case 1:
                                style = Style.MEDIUM;
                                break;

                            case 2:
                                style = Style.LARGE;
                                break;

                            default:
                                style = Style.SMALL;
                                break;
                        }

                        // Built here while the typed array's resources are at hand, since the
                        // array is recycled once the Attributes constructor finishes.
                        drawable = buildRatingBarDrawables(t.getResources(), style.getIds());
                    }
                }
            }

            private static ClipDrawable buildClipDrawable(Drawable drawable) {
                // Clipped horizontally from START, so the level the bar sets reveals the stars
                // from the start edge.
                return drawable == null ? null : new ClipDrawable(buildShapeDrawable(getBitmap(drawable)), Gravity.START, ClipDrawable.HORIZONTAL);
            }

            private static Drawable buildRatingBarDrawables(Resources resources, int[] ids) {
                // The ids come in the order empty, half filled, filled, matching the Style
                // constants.
                Drawable[] drawables = new Drawable[3];
                drawables[0] = buildShapeDrawable(resources.getDrawable(ids[0]));
                drawables[1] = buildClipDrawable(resources.getDrawable(ids[1]));
                drawables[2] = buildClipDrawable(resources.getDrawable(ids[2]));

                // Layers are drawn in index order, so the filled stars at index 2 are drawn over
                // the lower layers.
                LayerDrawable drawable = new LayerDrawable(drawables);
                // The progress bar looks up the layers it levels by these ids. The level of the
                // progress layer follows the rating.
                drawable.setId(0, android.R.id.secondaryProgress);
                drawable.setId(1, android.R.id.background);
                drawable.setId(2, android.R.id.progress);

                return drawable;
            }

            private static ShapeDrawable buildShapeDrawable(Bitmap bitmap) {
                ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(ROUNDED_CORNERS, null, null));
                // REPEAT on x tiles one star image across the whole width of the bar. CLAMP on y
                // repeats the edge pixels if the bar is taller than the image.
                shapeDrawable.getPaint().setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
                return shapeDrawable;
            }

            private static ShapeDrawable buildShapeDrawable(Drawable drawable) {
                return drawable == null ? null : buildShapeDrawable(getBitmap(drawable));
            }

            private static Bitmap getBitmap(Drawable drawable) {
                // A bitmap drawable's own bitmap is used directly; any other drawable is drawn
                // into a new bitmap.
                if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                    return ((BitmapDrawable) drawable).getBitmap();
                }

                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();

                // Intrinsic sizes of -1 (no fixed size) or 0 would make createBitmap throw, so the
                // bitmap is at least 1 by 1 pixel.
                Bitmap bitmap = Bitmap.createBitmap(width <= 0 ? 1 : width, height <= 0 ? 1 : height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);

                return bitmap;
            }

            public void apply(RatingBar view) {
                if (style != null) {
                    // The drawable is built only when absent, so once built it keeps the images of
                    // the style it was built with. The size set below always follows the current
                    // style.
                    if (drawable == null) {
                        drawable = buildRatingBarDrawables(view.getResources(), style.getIds());
                    }

                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

                    int size = style.getPixelSize(view.getContext());
                    // Uses the star count the bar has at this moment. renderAdData applies
                    // attributes before it sets the count from the rating, so the width follows
                    // the previous count. Example: 5 stars at 16 pixels each give a bar of 80 by
                    // 16 pixels.
                    layoutParams.width = view.getNumStars() * size;
                    layoutParams.height = size;
                    view.setLayoutParams(layoutParams);

                    view.setProgressDrawable(drawable);
                }
            }

            public void setFields(StarRating other) {
                if (other != null) {
                    if (other.style != null) {
                        this.style = other.style;
                    }

                    // After the merge both StarRating objects share the same drawable instance.
                    if (other.drawable != null) {
                        this.drawable = other.drawable;
                    }
                }
            }

            /**
             * Sets the style to show the rating into.
             *
             * @param style a valued indicating the rating's style
             * @return the {@link StarRating} instance
             */
            public StarRating setStarRatingStyle(Style style) {
                this.style = style;
                return this;
            }

            /**
             * Indicates the style the star rating will be rendered into.
             */
            public enum Style {

                /**
                 * Small
                 */
                SMALL(R.dimen.avo_nativead_rating_star_small,
                        R.drawable.avo_nativead_star_empty_10dp,
                        R.drawable.avo_nativead_star_half_fill_10dp,
                        R.drawable.avo_nativead_star_fill_10dp),

                /**
                 * Medium
                 */
                MEDIUM(R.dimen.avo_nativead_rating_star_medium,
                        R.drawable.avo_nativead_star_empty_16dp,
                        R.drawable.avo_nativead_star_half_fill_16dp,
                        R.drawable.avo_nativead_star_fill_16dp),

                /**
                 * Large
                 */
                LARGE(R.dimen.avo_nativead_rating_star_large,
                        R.drawable.avo_nativead_star_empty_22dp,
                        R.drawable.avo_nativead_star_half_fill_22dp,
                        R.drawable.avo_nativead_star_fill_22dp);

                private final int dimenId;
                private final int[] ids;

                /**
                 * ids must hold exactly three drawables. buildRatingBarDrawables reads them by
                 * index 0 to 2.
                 */
                Style(int dimenId, int... ids) {
                    this.dimenId = dimenId;
                    this.ids = ids;
                }

                /**
                 * Returns the internal array; callers must not modify it.
                 */
                public int[] getIds() {
                    return ids;
                }

                /**
                 * Converts the dimension resource to whole pixels for the current density.
                 */
                public int getPixelSize(Context context) {
                    return context.getResources().getDimensionPixelSize(dimenId);
                }

            }

        }

        protected static abstract class Image<T extends Image<T>> {

            protected Margin margin;

            /**
             * All margins start null, so apply leaves the view's margins as they are until a
             * setter fills them.
             */
            protected Image() {
                margin = new Margin();
            }

            protected Image(Margin margin) {
                this.margin = margin;
            }

            protected void apply(ImageView view) {
                margin.apply(view);
            }

            protected abstract T self();

            /**
             * Sets margin to image's all of the edges
             *
             * @param size the value of the space
             * @return this instance
             */
            public T setMargin(int size) {
                margin.set(size);
                return self();
            }

            /**
             * Sets margin to image's bottom edge
             *
             * @param bottom the value of the space
             * @return this instance
             */
            public T setMarginBottom(int bottom) {
                margin.bottom = bottom;
                return self();
            }

            /**
             * Sets margin to image's left edge
             *
             * @param left the value of the space
             * @return this instance
             */
            public T setMarginLeft(int left) {
                margin.left = left;
                return self();
            }

            /**
             * Sets margin to image's right edge
             *
             * @param right the value of the space
             * @return this instance
             */
            public T setMarginRight(int right) {
                margin.right = right;
                return self();
            }

            /**
             * Sets margin to image's top edge
             *
             * @param top the value of the space
             * @return this instance
             */
            public T setMarginTop(int top) {
                margin.top = top;
                return self();
            }

            public abstract void setFields(T other);

        }

        /**
         * Attributes configurator for Ad Attribution of the loaded native advertisement.
         *
         * @see NativeAdView.Attributes
         * @see NativeAdView.Attributes.CallToAction
         * @see NativeAdView.Attributes.Description
         * @see NativeAdView.Attributes.Title
         * @see NativeAdView.Attributes.CoverImage
         * @see NativeAdView.Attributes.Icon
         * @see NativeAdView.Attributes.StarRating
         */
        public static class AdAttribution extends Text<AdAttribution> {

            private Integer defaultTextResId;
            private CharSequence defaultText;

            public AdAttribution() {
                /* intentional */
            }

            public AdAttribution(SafeTypedArray t) {
                super(t, new Indexes()
                        .setTypeface(R.styleable.NativeAdView_avoAdAttributionTypeface)
                        .setTextSize(R.styleable.NativeAdView_avoAdAttributionTextSize)
                        .setTextColor(R.styleable.NativeAdView_avoAdAttributionTextColor));

                if (t != null) {
                    defaultText = t.getText(R.styleable.NativeAdView_avoAdAttributionDefaultText);
                }
            }

            @Override
            public void apply(TextView view) {
                super.apply(view);

                if (TextUtils.isEmpty(view.getText())) {
                    if (defaultTextResId != null) {
                        view.setText(defaultTextResId);

                    } else if (defaultText != null) {
                        view.setText(defaultText);
                    }
                }
            }

            @Override
            AdAttribution self() {
                return this;
            }

            /**
             * Sets a default text, given as a string resource id, used when the view has no text.
             *
             * @param resId for the default text of the ad attribution
             * @return the {@link AdAttribution} instance
             */
            public AdAttribution setDefaultText(int resId) {
                this.defaultTextResId = resId;
                return this;
            }

            /**
             * Sets a default text used when the view has no text.
             *
             * @param text the default text of the ad attribution
             * @return the {@link AdAttribution} instance
             */
            public AdAttribution setDefaultText(CharSequence text) {
                this.defaultText = text;
                return this;
            }

            @Override
            public void setFields(AdAttribution other) {
                if (other != null) {
                    if (other.textColor != null) {
                        this.textColor = other.textColor;
                    }

                    if (other.typeface != null) {
                        this.typeface = other.typeface;
                    }

                    if (other.textSizePixels != null) {
                        this.textSizePixels = other.textSizePixels;
                    }

                    if (other.defaultText != null) {
                        this.defaultText = other.defaultText;
                    }

                    if (other.defaultTextResId != null) {
                        this.defaultTextResId = other.defaultTextResId;
                    }
                }
            }

        }

        protected static abstract class SizedText<T extends SizedText<T>> extends Text<T> {

            private Integer maxLengthEms;

            protected SizedText() {
                /* intentional */
            }

            protected SizedText(SafeTypedArray t, Indexes indexes) {
                // Only the three text indexes are passed up; the max length is read here.
                super(t, new Text.Indexes()
                        .setTypeface(indexes.typeface)
                        .setTextSize(indexes.textSize)
                        .setTextColor(indexes.textColor));

                if (t != null) {
                    // -1 from xml means unset. Any other value, even a negative one, is kept.
                    maxLengthEms = t.getPositiveInt(indexes.maxLengthEms);
                }
            }

            @Override
            public void apply(TextView view) {
                super.apply(view);

                // setMaxEms limits the view's width in ems, not the number of characters.
                if (maxLengthEms != null) {
                    view.setMaxEms(maxLengthEms);
                }
            }

            public T setMaxLengthEms(int maxLengthEms) {
                this.maxLengthEms = maxLengthEms;
                return self();
            }

            protected static class Indexes {

                protected int textColor;
                protected int textSize;
                protected int typeface;
                protected int maxLengthEms;

                protected Indexes setMaxLengthEms(int maxLengthEms) {
                    this.maxLengthEms = maxLengthEms;
                    return this;
                }

                protected Indexes setTextColor(int textColor) {
                    this.textColor = textColor;
                    return this;
                }

                protected Indexes setTextSize(int textSize) {
                    this.textSize = textSize;
                    return this;
                }

                protected Indexes setTypeface(int typeface) {
                    this.typeface = typeface;
                    return this;
                }

            }

        }

        /**
         * Attribute configurator for a text view of your choice.
         *
         * @see NativeAdView.Attributes
         * @see NativeAdView.Attributes.CallToAction
         * @see NativeAdView.Attributes.Description
         * @see NativeAdView.Attributes.Title
         * @see NativeAdView.Attributes.CoverImage
         * @see NativeAdView.Attributes.Icon
         * @see NativeAdView.Attributes.StarRating
         * @see NativeAdView.Attributes.AdAttribution
         */
        protected static abstract class Text<T extends Text<T>> {

            protected Typeface typeface;
            protected Integer textColor;
            protected Integer textSizePixels;

            protected Text() {
                /* intentional */
            }

            /**
             * Any attribute that is missing or has the wrong type reads as null and is not
             * applied.
             */
            protected Text(SafeTypedArray t, Indexes indexes) {
                if (t != null) {
                    typeface = t.getTypeface(indexes.typeface);
                    textSizePixels = t.getDimensionPixelSize(indexes.textSize);
                    textColor = t.getColor(indexes.textColor);
                }
            }

            public void apply(TextView view) {
                if (typeface != null) {
                    view.setTypeface(typeface);
                }

                // Sizes of zero or less are ignored. COMPLEX_UNIT_PX means raw pixels, so a value
                // of 42 is 42 pixels at any density.
                if (textSizePixels != null && textSizePixels > 0) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePixels);
                }

                if (textColor != null) {
                    view.setTextColor(textColor);
                }
            }

            abstract T self();

            public abstract void setFields(T other);

            /**
             * Sets the color to be applied to view's text.
             *
             * @param color the text color
             * @return this instance
             */
            public T setTextColor(int color) {
                this.textColor = color;
                return self();
            }

            /**
             * Sets the text size in pixels.
             *
             * @param value the size
             * @return this instance
             */
            public T setTextSizePixels(int value) {
                this.textSizePixels = value;
                return self();
            }

            /**
             * Sets the style to be applied to view's text.
             *
             * @param typeface the text typeface
             * @return this instance
             */
            public T setTypeface(Typeface typeface) {
                this.typeface = typeface;
                return self();
            }

            protected static class Indexes {

                protected int textColor;
                protected int textSize;
                protected int typeface;

                protected Indexes setTextColor(int textColor) {
                    this.textColor = textColor;
                    return this;
                }

                protected Indexes setTextSize(int textSize) {
                    this.textSize = textSize;
                    return this;
                }

                protected Indexes setTypeface(int typeface) {
                    this.typeface = typeface;
                    return this;
                }

            }

        }

        public interface Setter<T> {
            T set(T value);
        }

        /**
         * Wraps a TypedArray so that every read returns null for missing, sentinel or unreadable
         * values; a wrong-typed xml value is treated as unset.
         */
        private static final class SafeTypedArray {

            private static final int DEFAULT_VALUE = -1;

            private final TypedArray typedArray;

            private SafeTypedArray(TypedArray typedArray) {
                this.typedArray = typedArray;
            }

            /**
             * Any value outside 1 to 6, including the -1 returned for an unreadable int, gives
             * Typeface.DEFAULT.
             */
            private static Typeface buildTypeface(int value) {
                switch (value) {
                    case 1:
                        return Typeface.DEFAULT_BOLD;
                    case 2:
                        return Typeface.defaultFromStyle(Typeface.ITALIC);
                    case 3:
                        return Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
                    case 4:
                        return Typeface.SANS_SERIF;
                    case 5:
                        return Typeface.SERIF;
                    case 6:
                        return Typeface.MONOSPACE;
                    default:
                        return Typeface.DEFAULT;
                }
            }

            private Integer getColor(int resId) {
                if (!typedArray.hasValue(resId)) {
                    return null;
                }

                try {
                    int integer = typedArray.getColor(resId, 0);
                    // 0 marks unset, so a fully transparent color of 0x00000000 cannot be given
                    // through xml.
                    return integer == 0 ? null : integer;

                } catch (Exception ignore) {
                    return null;
                }
            }

            /**
             * Takes an Integer so that an edge with no index (null from Margin.Builder) reads as
             * unset.
             */
            private Integer getDimensionPixelSize(Integer resId) {
                if (resId == null) {
                    return null;
                }

                if (!typedArray.hasValue(resId)) {
                    return null;
                }

                try {
                    int integer = typedArray.getDimensionPixelSize(resId, DEFAULT_VALUE);
                    // -1 is the sentinel, so a dimension that resolves to exactly -1 pixels reads
                    // as unset.
                    return integer == DEFAULT_VALUE ? null : integer;

                } catch (Exception ignore) {
                    return null;
                }
            }

            private Integer getPositiveInt(int resId) {
                if (!typedArray.hasValue(resId)) {
                    return null;
                }

                try {
                    // Only -1 is treated as unset; other negative values pass through.
                    int integer = typedArray.getInt(resId, DEFAULT_VALUE);
                    return integer == DEFAULT_VALUE ? null : integer;

                } catch (Exception ignore) {
                    return null;
                }
            }

            private Integer getResourceId(int resId) {
                if (!typedArray.hasValue(resId)) {
                    return null;
                }

                try {
                    int integer = typedArray.getResourceId(resId, 0);
                    // 0 is never a valid resource id, so it marks unset.
                    return integer == 0 ? null : integer;

                } catch (Exception ignore) {
                    return null;
                }
            }

            private Resources getResources() {
                return typedArray.getResources();
            }

            private CharSequence getText(int resId) {
                if (!typedArray.hasValue(resId)) {
                    return null;
                }

                try {
                    return typedArray.getText(resId);

                } catch (Exception ignore) {
                    return null;
                }
            }

            private Typeface getTypeface(int resId) {
                if (!typedArray.hasValue(resId)) {
                    return null;
                }

                try {
                    return buildTypeface(typedArray.getInt(resId, DEFAULT_VALUE));

                } catch (Exception ignore) {
                    return null;
                }
            }

            /**
             * After this the wrapper must not be read again.
             */
            private void recycle() {
                typedArray.recycle();
            }

        }

        /**
         * A null edge means the view's existing margin on that edge is kept.
         */
        static class Margin {

            Integer left;
            Integer right;
            Integer top;
            Integer bottom;

            private Margin() {
                /* intentional */
            }

            Margin(Integer left, Integer right, Integer top, Integer bottom) {
                this.left = left;
                this.right = right;
                this.top = top;
                this.bottom = bottom;
            }

            /**
             * Takes each edge that other sets; an edge it leaves null keeps its value.
             */
            void setFields(Margin other) {
                if (other.bottom != null) {
                    this.bottom = other.bottom;
                }

                if (other.top != null) {
                    this.top = other.top;
                }

                if (other.right != null) {
                    this.right = other.right;
                }

                if (other.left != null) {
                    this.left = other.left;
                }
            }

            private void apply(View view) {
                // The view must already have MarginLayoutParams; other params throw
                // ClassCastException, and null params throw NullPointerException.
                MarginLayoutParams marginLayoutParams = ((MarginLayoutParams) view.getLayoutParams());

                if (left != null) {
                    // From API 17, left and right are written as start and end margins, so in a
                    // right-to-left layout "left" lands on the right side.
                    if (Build.VERSION.SDK_INT >= 17) {
                        marginLayoutParams.setMarginStart(left);

                    } else {
                        marginLayoutParams.leftMargin = left;
                    }
                }

                if (top != null) {
                    marginLayoutParams.topMargin = top;
                }

                if (right != null) {
                    if (Build.VERSION.SDK_INT >= 17) {
                        marginLayoutParams.setMarginEnd(right);

                    } else {
                        marginLayoutParams.rightMargin = right;
                    }
                }

                if (bottom != null) {
                    marginLayoutParams.bottomMargin = bottom;
                }

                // Setting the params again makes the view request a new layout with the changed
                // margins.
                view.setLayoutParams(marginLayoutParams);
            }

            private void set(Integer size) {
                top = bottom = left = right = size;
            }

            public static class Builder {

                private Integer bottom;
                private Integer left;
                private Integer right;
                private Integer top;

                /**
                 * Without a typed array every edge is null. With one, an edge whose index was
                 * never set also reads as null.
                 */
                private Margin build(SafeTypedArray t) {
                    if (t == null) {
                        return new Margin();
                    }

                    return new Margin(
                            t.getDimensionPixelSize(left),
                            t.getDimensionPixelSize(right),
                            t.getDimensionPixelSize(top),
                            t.getDimensionPixelSize(bottom));
                }

                private Builder setBottom(Integer bottom) {
                    this.bottom = bottom;
                    return this;
                }

                private Builder setLeft(Integer left) {
                    this.left = left;
                    return this;
                }

                private Builder setRight(Integer right) {
                    this.right = right;
                    return this;
                }

                private Builder setTop(Integer top) {
                    this.top = top;
                    return this;
                }

            }

        }

    }

}
