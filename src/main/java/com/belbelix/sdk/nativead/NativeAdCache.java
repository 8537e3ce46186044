package com.belbelix.sdk.nativead;

import com.belbelix.sdk.base.cache.WeakRefAdCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Native ads by unit id, held as long as the app holds them.
 */
class NativeAdCache extends WeakRefAdCache<NativeAdAdSourceWrapper> {

    NativeAdCache(Map<String, WeakReference<NativeAdAdSourceWrapper>> map) {
        super(map);
    }

    static NativeAdCache getDefault() {
        return new NativeAdCache(new HashMap<String, WeakReference<NativeAdAdSourceWrapper>>());
    }
}
