/*
 * Decides whether a cached native ad may serve again. isValid compares the ad's context, view
 * builder and view attributes with the ones given here.
 */
package com.belbelix.sdk.nativead.validators;

import android.content.Context;

import com.belbelix.sdk.base.AdSourceValidator;
import com.belbelix.sdk.nativead.NativeAd;
import com.belbelix.sdk.nativead.NativeAdView;

/**
 * A cached native ad serves again in the same context, with the same view builder and attributes.
 */
public class NativeAdSourceValidator implements AdSourceValidator<NativeAd> {

    private final Context context;
    private final NativeAdView.Builder builder;
    private final NativeAdView.Attributes attributes;

    public NativeAdSourceValidator(Context context, NativeAdView.Builder builder, NativeAdView.Attributes attributes) {
        this.context = context;
        this.builder = builder;
        this.attributes = attributes;
    }

    @Override
    public boolean isValid(NativeAd ad) {
        // Uses identity (==), not equals, so an equal but separate Attributes object makes the ad
        // invalid. Null matches null.
        return ad.getContext() == context && ad.getAdViewBuilder() == builder && ad.getAdViewAttributes() == attributes;
    }
}
