/*
 * Keeps loaded interstitials in the cache given at construction; put is synchronized so that
 * concurrent loads add ads one at a time.
 */
package com.belbelix.sdk.interstitial;

import com.belbelix.sdk.base.AdSource;

class InterstitialAdSource extends AdSource<InterstitialAd, InterstitialAdAdSourceWrapper> {

    InterstitialAdSource(InterstitialAdCache cache) {
        super(cache);
    }

    @Override
    protected synchronized InterstitialAdAdSourceWrapper put(InterstitialAdAdSourceWrapper ad) {
        return super.put(ad);
    }

    @Override
    protected void onRemove(InterstitialAd ad) {
    }
}
