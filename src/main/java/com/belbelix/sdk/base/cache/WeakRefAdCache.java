/*
 * Stores each ad in a caller-supplied map as a weak reference, so the cache never keeps an ad
 * alive on its own; once an ad is garbage collected, its key stays in the map but lookups return
 * null.
 */
package com.belbelix.sdk.base.cache;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.belbelix.sdk.base.Ad;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Ad cache implementation with weak ad references.
 *
 * @param <T> A subclass of {@link Ad}
 */
@Keep
public class WeakRefAdCache<T extends Ad> implements AdCache<String, T> {

    private final Map<String, WeakReference<T>> map;

    public WeakRefAdCache(@NonNull Map<String, WeakReference<T>> map) {
        this.map = map;
    }

    @Override
    public T get(String key) {
        WeakReference<T> ref = map.get(key);
        // A missing key and an ad that has already been collected both give null, so callers
        // cannot tell the two apart.
        return ref == null ? null : ref.get();
    }

    @Override
    public T put(String key, T value) {
        WeakReference<T> oldValue = map.put(key, new WeakReference<>(value));
        return oldValue == null ? null : oldValue.get();
    }

    @Override
    public T remove(String key) {
        WeakReference<T> oldValue = map.remove(key);
        return oldValue == null ? null : oldValue.get();
    }
}
