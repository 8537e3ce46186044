/*
 * Native-assets version of AdSource, keyed by ad unit id through a string-keyed cache of wrappers.
 * put and remove are synchronized on this source so concurrent callers cannot interleave, and
 * removing an ad triggers no extra cleanup.
 */
package com.belbelix.sdk.nativeassets;

import com.belbelix.sdk.base.AdSource;
import com.belbelix.sdk.base.cache.AdCache;

class NativeAssetsAdSource
        extends AdSource<NativeAssetsAd, NativeAssetsAdAdSourceWrapper> {

    NativeAssetsAdSource(AdCache<String, NativeAssetsAdAdSourceWrapper> cache) {
        super(cache);
    }

    @Override
    public synchronized NativeAssetsAdAdSourceWrapper put(NativeAssetsAdAdSourceWrapper nativeAssetsAdSourceWrapper) {
        return super.put(nativeAssetsAdSourceWrapper);
    }

    @Override
    protected void onRemove(NativeAssetsAd ad) {
    }

    @Override
    public synchronized NativeAssetsAdAdSourceWrapper remove(String adUnitId) {
        return super.remove(adUnitId);
    }
}
