package com.belbelix.sdk.base.cache;

import androidx.annotation.Keep;

import com.belbelix.sdk.base.Ad;

/**
 * Abstraction for loaded ad storage.
 *
 * @hide
 */
@Keep
public interface AdCache<K, V extends Ad> {

    V get(K key);

    /**
     * Returns the value previously stored under the key, or null if there was none.
     */
    V put(K key, V value);

    V remove(K key);
}
