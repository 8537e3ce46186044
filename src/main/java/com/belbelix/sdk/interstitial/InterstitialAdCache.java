/*
 * Weak-reference cache keyed by string that holds interstitial wrappers; getDefault backs a new
 * cache with a fresh empty HashMap on every call.
 */
package com.belbelix.sdk.interstitial;

import androidx.annotation.Keep;

import com.belbelix.sdk.base.cache.WeakRefAdCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link InterstitialAd} {@link com.belbelix.sdk.base.cache.AdCache}
 */
@Keep
class InterstitialAdCache extends WeakRefAdCache<InterstitialAdAdSourceWrapper> {

    InterstitialAdCache(Map<String, WeakReference<InterstitialAdAdSourceWrapper>> map) {
        super(map);
    }

    static InterstitialAdCache getDefault() {
        return new InterstitialAdCache(new HashMap<String, WeakReference<InterstitialAdAdSourceWrapper>>());
    }
}
