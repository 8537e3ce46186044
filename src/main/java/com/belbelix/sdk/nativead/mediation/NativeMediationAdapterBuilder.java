/*
 * A factory for one network's native adapter. A single build call gets everything the adapter
 * needs: the context, adapter name, step config, request data, optimization flag, listener, logger
 * and NativeAdConfig.
 */
package com.belbelix.sdk.nativead.mediation;

import android.content.Context;

import com.belbelix.sdk.mediation.AdRequestData;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationConfig;
import com.belbelix.sdk.mediation.MediationLogger;
import com.belbelix.sdk.nativead.NativeAdConfig;

/**
 * Builds a third-party network's native adapter; the registry loads it by class name.
 */
public interface NativeMediationAdapterBuilder {

    /**
     * The adapter returned reports its events to the listener passed here.
     */
    NativeMediationAdapter build(Context context, String adapterName, MediationConfig config, AdRequestData adRequestData,
                                 boolean isOptimized, NativeMediationListener listener, MediationLogger logger,
                                 NativeAdConfig nativeAdConfig) throws InvalidConfigurationException;
}
