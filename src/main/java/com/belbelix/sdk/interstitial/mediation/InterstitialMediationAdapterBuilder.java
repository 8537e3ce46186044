package com.belbelix.sdk.interstitial.mediation;

import android.app.Activity;

import com.belbelix.sdk.mediation.AdRequestData;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationConfig;
import com.belbelix.sdk.mediation.MediationLogger;

/**
 * Builds a third-party network's interstitial adapter; the registry loads it by class name.
 */
public interface InterstitialMediationAdapterBuilder {

    InterstitialMediationAdapter build(Activity activity, MediationConfig config, AdRequestData requestData,
                                       InterstitialMediationListener listener, MediationLogger logger)
            throws InvalidConfigurationException;
}
