/*
 * Accepts a cached interstitial only when its context is the very same activity object given here;
 * a recreated activity is a new object, so the cached ads fail.
 */
package com.belbelix.sdk.interstitial;

import android.app.Activity;

import com.belbelix.sdk.base.AdSourceValidator;

/**
 * A cached interstitial serves again in the same activity.
 */
class InterstitialAdSourceValidator implements AdSourceValidator<InterstitialAd> {

    private final Activity activity;

    InterstitialAdSourceValidator(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isValid(InterstitialAd ad) {
        return ad.getContext() == activity;
    }
}
