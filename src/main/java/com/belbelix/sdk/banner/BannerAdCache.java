package com.belbelix.sdk.banner;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.belbelix.sdk.base.cache.WeakRefAdCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Entries are held by weak reference, so a banner that nothing else references can drop out of the
 * cache.
 */
@Keep
class BannerAdCache extends WeakRefAdCache<BannerAdAdSourceWrapper> {

    BannerAdCache(@NonNull final Map<String, WeakReference<BannerAdAdSourceWrapper>> currentWeakReferenceMap) {
        super(currentWeakReferenceMap);
    }

    static BannerAdCache getDefault() {
        return new BannerAdCache(new HashMap<String, WeakReference<BannerAdAdSourceWrapper>>());
    }
}
