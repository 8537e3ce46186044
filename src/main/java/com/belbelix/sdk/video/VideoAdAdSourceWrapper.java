/*
 * Decorates a VideoAd so that every call is forwarded unchanged to the wrapped ad, with one
 * addition. When the activity is destroyed, the wrapper also removes the ad's unit ID from the
 * VideoAdSource that pooled it, so the pool stops handing out that ad.
 */
package com.belbelix.sdk.video;

import android.content.Context;

import com.belbelix.sdk.video.listeners.VideoAdCallback;

class VideoAdAdSourceWrapper implements VideoAd {

    protected final VideoAdSource adSource;
    private final VideoAd ad;

    VideoAdAdSourceWrapper(VideoAd ad, VideoAdSource adSource) {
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
    public boolean isCloseButtonEnabled() {
        return ad.isCloseButtonEnabled();
    }

    @Override
    public boolean isReady() {
        return ad.isReady();
    }

    @Override
    public void onActivityDestroyed() {
        ad.onActivityDestroyed();
        // The wrapped ad is destroyed before the entry is removed. Removal is keyed by ad unit ID,
        // so it uses whatever ID the ad reports at that moment.
        adSource.remove(ad.getAdUnitId());
    }

    @Override
    public void onActivityPaused() {
        ad.onActivityPaused();
    }

    @Override
    public void onActivityResumed() {
        ad.onActivityResumed();
    }

    @Override
    public void reloadAd() {
        ad.reloadAd();
    }

    @Override
    public void setCallback(VideoAdCallback callback) {
        ad.setCallback(callback);
    }

    @Override
    public void showAd() {
        ad.showAd();
    }
}
