package com.belbelix.sdk.video.mediation;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.belbelix.sdk.mediation.AdRequestData;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationConfig;
import com.belbelix.sdk.mediation.MediationLogger;

@Keep
public interface VideoMediationAdapterBuilder {

    /**
     * Builds entire adapter to satisfy the needs of this class. This is needed in order to
     * reference mediation classes only dynamically
     *
     * @return SDK's implementation of a vast mediation adapter
     * @throws InvalidConfigurationException if any configuration needed is not properly provided
     * from the host app
     */
    @NonNull
    VideoMediationAdapter build(@NonNull Activity activity, @NonNull MediationConfig mediationConfig,
            @NonNull AdRequestData adRequestData, boolean closeButtonEnabled,
            @NonNull VideoMediationListener adapterListener, @NonNull MediationLogger logger)
            throws InvalidConfigurationException;
}
