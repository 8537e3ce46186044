package com.belbelix.sdk.video.mediation;

import androidx.annotation.Keep;

import com.belbelix.sdk.mediation.MediationListener;

/**
 * Adds playback completion to the base mediation callbacks.
 */
@Keep
public interface VideoMediationListener extends MediationListener {

    /**
     * To be called as soon as the Video ad completes its playback.
     */
    void onVideoComplete();

}
