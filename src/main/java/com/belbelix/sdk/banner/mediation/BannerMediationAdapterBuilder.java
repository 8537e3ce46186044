/*
 * Provides one factory method per network. Given the activity, the container view, the mediation
 * config, the request data, a listener and a logger, it returns a banner adapter, or throws
 * InvalidConfigurationException when the config can't be used.
 */
package com.belbelix.sdk.banner.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import com.belbelix.sdk.mediation.AdRequestData;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationConfig;
import com.belbelix.sdk.mediation.MediationLogger;

/**
 * Builds a third-party network's banner adapter; the registry loads it by class name.
 */
public interface BannerMediationAdapterBuilder {

    BannerMediationAdapter build(Activity activity, ViewGroup viewGroup, MediationConfig config,
                                 AdRequestData requestData, BannerMediationListener listener, MediationLogger logger)
            throws InvalidConfigurationException;
}
