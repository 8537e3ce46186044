package com.belbelix.sdk.banner;

import android.view.ViewGroup;

import com.belbelix.sdk.banner.listeners.BannerAdCallback;
import com.belbelix.sdk.base.Ad;
import com.belbelix.sdk.mediation.BannerSize;

/**
 * A banner shown in the app's container view, refreshed on a timer.
 */
public interface BannerAd extends Ad {

    BannerSize getBannerSize();

    BannerAdCallback getCallback();

    void setCallback(BannerAdCallback callback);

    ViewGroup getContainerView();

    boolean isAutoRefreshEnabled();

    void setAutoRefreshEnabled(boolean autoRefreshEnabled);
}
