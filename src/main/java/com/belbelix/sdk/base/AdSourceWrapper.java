package com.belbelix.sdk.base;

import android.content.Context;

/**
 * Hands the calls on to the ad; destroying it also takes it out of its source.
 */
public abstract class AdSourceWrapper<T extends Ad> implements Ad {

    protected final T ad;
    private final AdSource<T, ? extends T> adSource;

    protected AdSourceWrapper(T ad, AdSource<T, ? extends T> adSource) {
        this.ad = ad;
        this.adSource = adSource;
    }

    @Override
    public String getAdUnitId() {
        return ad.getAdUnitId();
    }

    @Override
    public Context getContext() {
        return ad.getContext();
    }

    @Override
    public boolean isReady() {
        return ad.isReady();
    }

    @Override
    public void reloadAd() {
        ad.reloadAd();
    }

    @Override
    public void destroy() {
        adSource.remove(ad.getAdUnitId());
        ad.destroy();
    }
}
