/*
 * Cache of pooled video ad wrappers, keyed by string. Values are held as WeakReferences, so the
 * cache itself does not keep a wrapper alive.
 */
package com.belbelix.sdk.video;

import androidx.annotation.Keep;

import com.belbelix.sdk.base.cache.WeakRefAdCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@Keep
class VideoAdCache extends WeakRefAdCache<VideoAdAdSourceWrapper> {

    VideoAdCache(Map<String, WeakReference<VideoAdAdSourceWrapper>> stash) {
        super(stash);
    }

    static VideoAdCache getDefault() {
        // Each call builds a new cache with its own empty map, so separate defaults never share
        // entries.
        return new VideoAdCache(new HashMap<String, WeakReference<VideoAdAdSourceWrapper>>());
    }
}
