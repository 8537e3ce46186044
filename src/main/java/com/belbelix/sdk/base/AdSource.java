package com.belbelix.sdk.base;

import com.belbelix.sdk.base.cache.AdCache;

/**
 * Ads of one format by ad unit id: a cached ad is handed out again while its validator accepts it.
 */
public abstract class AdSource<I extends Ad, W extends I> {

    private final AdCache<String, W> cache;

    protected AdSource(AdCache<String, W> cache) {
        this.cache = cache;
    }

    public synchronized W get(String adUnitId, AdSourceValidator<? super W> validator) {
        final W ad = cache.get(adUnitId);
        if (ad == null) {
            return null;
        }
        if (validator != null && !validator.isValid(ad)) {
            remove(adUnitId);
            ad.destroy();
            return null;
        }
        return ad;
    }

    protected synchronized W put(W ad) {
        return cache.put(ad.getAdUnitId(), ad);
    }

    protected synchronized W remove(String adUnitId) {
        final W ad = cache.remove(adUnitId);
        if (ad != null) {
            onRemove(ad);
        }
        return ad;
    }

    protected abstract void onRemove(I ad);
}
