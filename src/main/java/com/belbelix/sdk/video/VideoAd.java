package com.belbelix.sdk.video;

import android.content.Context;

import com.belbelix.sdk.base.Ad;
import com.belbelix.sdk.video.listeners.VideoAdCallback;

/**
 * A fullscreen video ad: load it with VideoAdPool.load, show it once it is ready.
 */
public interface VideoAd extends Ad {

    String getAdUnitId();

    Context getContext();

    boolean isCloseButtonEnabled();

    boolean isReady();

    void onActivityDestroyed();

    void onActivityPaused();

    void onActivityResumed();

    void reloadAd();

    void setCallback(VideoAdCallback callback);

    void showAd();

    /**
     * A video ad ends with its activity.
     */
    @Override
    default void destroy() {
        onActivityDestroyed();
    }
}
