/*
 * Builds a native ad view from a JSON layout template chosen by the device's current orientation.
 * DynamicView.createView turns the JSON into a view tree and tags its root with a DynamicViewItems
 * holder whose annotated fields hold views looked up by id. The private inflate then moves the
 * root's children into this view, copies its layout params, and registers the held views as the
 * ad's icon, title, media and other asset views. Only the two-argument constructor, which BUILDER
 * uses, stores a parent; the others leave it null.
 */
package com.belbelix.sdk.nativead.json2view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.belbelix.sdk.json2view.DynamicLayoutTemplate;
import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.nativead.NativeAdView;

import org.json.JSONObject;

/**
 * The Native Ad View
 */
@Keep
public class DynamicNativeAdView extends NativeAdView {

    /**
     * Factory that passes the parent through, so later inflation can use it when building the
     * tree.
     */
    public static final NativeAdView.Builder BUILDER = new NativeAdView.Builder() {
        @Override
        public NativeAdView createAdView(Context context, ViewGroup parent) {
            return new DynamicNativeAdView(context, parent);
        }
    };

    /**
     * Parent handed to DynamicView.createView; null for instances made by the one- and
     * multi-argument constructors, such as those built from XML.
     */
    private ViewGroup parent;

    public DynamicNativeAdView(Context context, ViewGroup parent) {
        super(context);

        this.parent = parent;
    }

    public DynamicNativeAdView(Context context) {
        super(context);
    }

    public DynamicNativeAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicNativeAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing but log an error unless the root is a NativeAdView tagged with a
     * DynamicViewItems, leaving this view without children in that case.
     */
    private void inflate(Context context, JSONObject layout) {
        View view = DynamicView.createView(context, layout, parent, DynamicViewItems.class);

        if (view instanceof NativeAdView && view.getTag() instanceof DynamicViewItems) {
            final NativeAdView nativeAdView = (NativeAdView) view;

            // Copying the params makes this view take the size and placement the template gave its
            // root.
            setLayoutParams(nativeAdView.getLayoutParams());

            // Each removal shifts the remaining children down, so always take the first one
            for (int i = 0, size = nativeAdView.getChildCount(); i < size; ++i) {
                // With three children, size is fixed at 3 before any removal, so three passes each
                // move index 0 and leave the inflated root empty.
                final View child = nativeAdView.getChildAt(0);
                if (child != null) {
                    // Removal must come first because a view that still has a parent cannot be
                    // added to another one.
                    nativeAdView.removeView(child);
                    addView(child);
                }
            }

            // Fields are null where the template has no view with that id, and null is passed on
            // to the setters unchanged.
            final DynamicViewItems allViewItems = (DynamicViewItems) view.getTag();

            setIconView(allViewItems.iconView);
            setMediaContainerView(allViewItems.mediaContainerView);
            setCoverImageView(allViewItems.coverImageView);
            setTextView(allViewItems.textView);
            setTitleView(allViewItems.titleView);
            setCallToActionView(allViewItems.callToActionView);
            setStarRatingView(allViewItems.starRatingView);
            setAdChoiceContainerView(allViewItems.adChoiceContainerView);
            setAdChoiceIconView(allViewItems.adChoiceIconView);
            setAdAttributionView(allViewItems.adAttributionView);

        } else {
            Logger.error("Fail to create DynamicNativeView");
        }
    }

    public void inflate(Context context, DynamicLayoutTemplate template) {
        // A null layout means the template has none for this orientation, and inflation stops
        // after logging an error.
        JSONObject layout = template.getLayout(context.getResources().getConfiguration().orientation);
        if (layout == null) {
            Logger.error("No template found for DynamicNativeAdView");
            return;
        }

        inflate(context, layout);
    }

    /**
     * Each DynamicViewId names the template view id whose view should fill that field.
     */
    private static class DynamicViewItems {
        @Nullable
        @DynamicViewId(id = "native_ad_icon")
        public ImageView iconView;
        @Nullable
        @DynamicViewId(id = "native_ad_media_container")
        public ViewGroup mediaContainerView;
        @Nullable
        @DynamicViewId(id = "native_ad_image")
        public ImageView coverImageView;
        @Nullable
        @DynamicViewId(id = "native_ad_text")
        public TextView textView;
        @Nullable
        @DynamicViewId(id = "native_ad_title")
        public TextView titleView;
        @Nullable
        @DynamicViewId(id = "native_ad_call_to_action")
        public TextView callToActionView;
        @Nullable
        @DynamicViewId(id = "native_ad_star_rating")
        public RatingBar starRatingView;
        @Nullable
        @DynamicViewId(id = "native_ad_choices_container")
        public ViewGroup adChoiceContainerView;
        @Nullable
        @DynamicViewId(id = "native_ad_choices_icon")
        public ImageView adChoiceIconView;
        @Nullable
        @DynamicViewId(id = "native_ad_attribution")
        public TextView adAttributionView;

        public DynamicViewItems() {
        }
    }
}
