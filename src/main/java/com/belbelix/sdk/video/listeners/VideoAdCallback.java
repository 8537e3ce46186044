package com.belbelix.sdk.video.listeners;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.belbelix.sdk.mediation.ResponseStatus;
import com.belbelix.sdk.video.VideoAd;

/**
 * This is an interface used by publishers to get notifications
 * on important events that occurred upon interaction with a video ad.
 */
@Keep
public interface VideoAdCallback {

    /**
     * Gets called when a video is successfully loaded and is ready to be shown.
     *
     * @param videoAd the video ad that was loaded
     */
    void onAdLoaded(@NonNull VideoAd videoAd);

    /**
     * Gets called when a video fails to load, with an explanation of the error specified in
     * {@link ResponseStatus}.
     *
     * @param videoAd        the video ad that failed to load
     * @param responseStatus response status with a descriptive error for
     *                       why a video failed to load
     */
    void onAdFailed(@NonNull VideoAd videoAd, @NonNull ResponseStatus responseStatus);

    /**
     * Gets called when a video view is about to be opened.
     *
     * @param videoAd the video ad that is about to open
     */
    void onAdOpened(@NonNull VideoAd videoAd);

    /**
     * Gets called when the video ad is closed.
     *
     * @param videoAd the video ad that was closed
     */
    void onAdClosed(@NonNull VideoAd videoAd);

    /**
     * Gets called when the video ad is successfully completed.
     *
     * @param videoAd the video ad that has completed its course
     */
    void onAdCompleted(@NonNull VideoAd videoAd);

    /**
     * Gets called when the video ad is clicked on.
     *
     * @param videoAd the video ad that was clicked
     */
    void onAdClicked(@NonNull VideoAd videoAd);
}
