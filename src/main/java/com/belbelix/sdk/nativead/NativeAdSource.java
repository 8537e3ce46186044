/*
 * Holds native ad wrappers for the pool, keyed by ad unit id and backed by an AdCache. put and
 * remove are synchronized on the source so changes made through them do not interleave, and
 * removal needs no native-specific cleanup.
 */
package com.belbelix.sdk.nativead;

import com.belbelix.sdk.base.AdSource;
import com.belbelix.sdk.base.cache.AdCache;

class NativeAdSource extends AdSource<NativeAd, NativeAdAdSourceWrapper> {

    protected NativeAdSource(final AdCache<String, NativeAdAdSourceWrapper> cache) {
        super(cache);
    }

    @Override
    protected void onRemove(final NativeAd ad) {
    }

    @Override
    protected synchronized NativeAdAdSourceWrapper put(final NativeAdAdSourceWrapper ad) {
        return super.put(ad);
    }

    @Override
    protected synchronized NativeAdAdSourceWrapper remove(final String adUnitId) {
        return super.remove(adUnitId);
    }
}
