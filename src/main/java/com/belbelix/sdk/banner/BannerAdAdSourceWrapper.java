package com.belbelix.sdk.banner;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belbelix.sdk.banner.listeners.BannerAdCallback;
import com.belbelix.sdk.base.AdSource;
import com.belbelix.sdk.base.AdSourceWrapper;
import com.belbelix.sdk.mediation.BannerSize;

/**
 * Forwards every BannerAd method to the wrapped ad. It also carries the AdSource it is cached in,
 * so BannerAdPool can hand the same wrapper back on a later load for the same ad unit.
 */
class BannerAdAdSourceWrapper extends AdSourceWrapper<BannerAd> implements BannerAd {

    BannerAdAdSourceWrapper(final BannerAd ad, final AdSource<BannerAd, ? extends BannerAd> adSource) {
        super(ad, adSource);
    }

    @Override
    public BannerSize getBannerSize() {
        return ad.getBannerSize();
    }

    @Override
    public BannerAdCallback getCallback() {
        return ad.getCallback();
    }

    @Override
    public ViewGroup getContainerView() {
        return ad.getContainerView();
    }

    @Override
    public boolean isAutoRefreshEnabled() {
        return ad.isAutoRefreshEnabled();
    }

    @Override
    public void setAutoRefreshEnabled(final boolean autoRefreshEnabled) {
        ad.setAutoRefreshEnabled(autoRefreshEnabled);
    }

    @Override
    public void setCallback(@Nullable final BannerAdCallback callback) {
        ad.setCallback(callback);
    }
}
