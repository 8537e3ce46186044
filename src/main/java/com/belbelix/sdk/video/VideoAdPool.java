/*
 * Static entry point that reuses a pooled video ad for an ad unit or creates one. When the shared
 * source has no ad that passes VideoAdValidator for this activity and close-button setting, a new
 * VideoAdImpl is wrapped and stored in the source. Either way, the callback is set and the ad is
 * reloaded.
 */
package com.belbelix.sdk.video;

import android.app.Activity;

import com.belbelix.sdk.video.listeners.VideoAdCallback;

public class VideoAdPool {

    /**
     * A single source is shared across the process, so every load call for the same ad unit ID
     * looks in the same cache.
     */
    private static final VideoAdSource adSource = new VideoAdSource(VideoAdCache.getDefault());

    private VideoAdPool() {
    }

    private static VideoAd get(Activity activity,
                               String adUnitId,
                               boolean closeButtonEnabled,
                               VideoAdCallback callback) {

        // A null result means there is no cached ad or the cached ad failed validation, so a new
        // ad is built.
        VideoAd ad = adSource.get(adUnitId, new VideoAdValidator(activity, closeButtonEnabled));

        if (ad == null) {
            VideoAdImpl videoAd = new VideoAdImpl(activity, adUnitId, closeButtonEnabled, callback);
            VideoAdAdSourceWrapper wrapper = new VideoAdAdSourceWrapper(videoAd, adSource);
            ad = wrapper;
            // The wrapper, not the raw ad, is stored. This lets onActivityDestroyed remove the
            // entry again.
            adSource.put(wrapper);
        }

        // The callback is also set on reused ads, replacing the callback from an earlier load
        // call.
        ad.setCallback(callback);
        return ad;
    }

    public static VideoAd load(Activity activity,
                               String adUnitId,
                               boolean closeButtonEnabled,
                               VideoAdCallback callback) {

        VideoAd ad = get(activity, adUnitId, closeButtonEnabled, callback);
        // Every load starts a reload, even when an already loaded ad was reused.
        ad.reloadAd();
        return ad;
    }
}
