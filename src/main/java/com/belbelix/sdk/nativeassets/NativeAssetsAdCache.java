/*
 * Keeps native ad wrappers in a strong-reference cache keyed by string; getDefault backs the cache
 * with an empty HashMap.
 */
package com.belbelix.sdk.nativeassets;

import androidx.annotation.Keep;

import com.belbelix.sdk.base.cache.StrongRefAdCache;

import java.util.HashMap;
import java.util.Map;

@Keep
class NativeAssetsAdCache extends StrongRefAdCache<NativeAssetsAdAdSourceWrapper> {

    NativeAssetsAdCache(Map<String, NativeAssetsAdAdSourceWrapper> map) {
        super(map);
    }

    static NativeAssetsAdCache getDefault() {
        return new NativeAssetsAdCache(new HashMap<String, NativeAssetsAdAdSourceWrapper>());
    }
}
