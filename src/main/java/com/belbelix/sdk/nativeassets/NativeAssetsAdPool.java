/*
 * The entry point for loading a native-assets ad by unit id through one shared source. load reuses
 * the ad stored for that unit when it was made with the same Context. Otherwise it destroys the
 * old ad and stores a new wrapper in its place. In both cases it sets the callback, registers
 * activity callbacks and starts loading, then returns the ad without waiting.
 */
package com.belbelix.sdk.nativeassets;

import android.content.Context;

import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.nativeassets.listeners.NativeAssetsAdCallback;

/**
 * Where the app gets native-assets ads: one for each unit, kept until its impression is recorded
 * or it outlives its time to live.
 */
public final class NativeAssetsAdPool {

    private static final NativeAssetsAdSource AD_SOURCE = new NativeAssetsAdSource(NativeAssetsAdCache.getDefault());

    private NativeAssetsAdPool() {
    }

    public static NativeAssetsAd load(Context context, String adUnitId, NativeAssetsAdCallback callback) {
        // Uses the default config.
        return load(context, adUnitId, callback, NativeAssetsConfig.DEFAULT);
    }

    public static NativeAssetsAd load(Context context, String adUnitId, NativeAssetsAdCallback callback,
                                      NativeAssetsConfig config) {
        NativeAssetsAdAdSourceWrapper ad = AD_SOURCE.get(adUnitId, null);
        // An ad made for another Context is destroyed and replaced rather than reused.
        if (ad == null || ad.getContext() != context) {
            if (ad != null) {
                ad.destroy();
            }
            // config only matters here, so a reused ad keeps the config it was first made with.
            ad = new NativeAssetsAdAdSourceWrapper(new NativeAssetsAdImpl(context, adUnitId, config,
                    AdUnitStorage.getInstance(adUnitId, AdType.NATIVE)), AD_SOURCE);
            AD_SOURCE.put(ad);
        }
        ad.setCallback(callback);
        ad.registerActivityCallbacks(context);
        ad.loadAd();
        return ad;
    }
}
