package com.belbelix.sdk.base.cache;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.belbelix.sdk.base.Ad;

import java.util.Map;

/**
 * Ad cache implementation with strong ad references.
 *
 * @param <T> A subclass of {@link Ad}
 */
@Keep
public class StrongRefAdCache<T extends Ad> implements AdCache<String, T> {

    /**
     * Entries keep ads strongly reachable, so a cached ad is never collected while it is still
     * mapped.
     */
    private final Map<String, T> map;

    /**
     * The map is stored as given, so its thread safety is this cache's.
     */
    public StrongRefAdCache(@NonNull Map<String, T> map) {
        this.map = map;
    }

    @Override
    public T get(String key) {
        return map.get(key);
    }

    @Override
    public T put(String key, T value) {
        return map.put(key, value);
    }

    @Override
    public T remove(String key) {
        return map.remove(key);
    }
}
