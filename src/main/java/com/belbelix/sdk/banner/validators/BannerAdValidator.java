/*
 * Accepts a cached banner only when it was made for the very same activity, container and size
 * objects.
 */
package com.belbelix.sdk.banner.validators;

import android.app.Activity;
import android.view.ViewGroup;

import com.belbelix.sdk.banner.BannerAd;
import com.belbelix.sdk.base.AdSourceValidator;
import com.belbelix.sdk.mediation.BannerSize;

/**
 * A cached banner serves again in the same activity, container and size.
 */
public class BannerAdValidator implements AdSourceValidator<BannerAd> {

    private final Activity activity;
    private final ViewGroup containerView;
    private final BannerSize bannerSize;

    public BannerAdValidator(Activity activity, ViewGroup containerView, BannerSize bannerSize) {
        this.activity = activity;
        this.containerView = containerView;
        this.bannerSize = bannerSize;
    }

    @Override
    public boolean isValid(BannerAd ad) {
        // Every comparison is by identity. An equal but distinct BannerSize object, or a recreated
        // activity, makes the banner invalid, and AdSource.get then removes and destroys it.
        return ad.getContext() == activity && ad.getContainerView() == containerView && ad.getBannerSize() == bannerSize;
    }
}
