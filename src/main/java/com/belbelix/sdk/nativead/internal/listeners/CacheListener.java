/*
 * Gets the AdData whose cache load finished, whether it succeeded or failed.
 */
package com.belbelix.sdk.nativead.internal.listeners;

import com.belbelix.sdk.nativead.model.AdData;

public interface CacheListener {

    void onCacheLoaded(AdData adData);

    void onCacheFailed(AdData adData);
}
