package com.belbelix.sdk.video.mediation;

import androidx.annotation.Keep;

import com.belbelix.sdk.mediation.MediationAdapter;

/**
 * A mediation adapter that can also be told to show its loaded video.
 */
@Keep
public interface VideoMediationAdapter extends MediationAdapter {

    /**
     * Shows the ad to the user
     */
    void showAd();
}
