/*
 * Finds and builds video mediation adapters by network name. A static initializer tries to create
 * each config class named in NAMES through MediationAdapterRegistry.create. It registers each
 * config it can create and skips any name whose creation throws. build resolves a config by name,
 * creates the video builder class that config names, and delegates construction to it.
 * getAvailableAdapters lists the names of collected configs that report themselves available.
 */
package com.belbelix.sdk.video.mediation;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belbelix.sdk.mediation.AdRequestData;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationAdapterRegistry;
import com.belbelix.sdk.mediation.MediationConfig;
import com.belbelix.sdk.mediation.MediationLogger;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class VideoMediationAdapterRegistry {

    /**
     * Fully qualified names of the optional network configs. Creation is tried once per name, when
     * this class is initialized.
     */
    private static final List<String> NAMES = Collections.unmodifiableList(Arrays.asList(
            "com.belbelix.sdk.mediation.adcolony.AdColonyMediation",
            "com.belbelix.sdk.mediation.baidu.BaiduMediation",
            "com.belbelix.sdk.mediation.nativex.NativeXMediation",
            "com.belbelix.sdk.mediation.unityads.UnityAdsMediation",
            "com.belbelix.sdk.mediation.vungle.VungleMediation"
    ));

    /**
     * Filled only by the static initializer and read only by getAvailableAdapters.
     */
    private static final Set<MediationConfig> CONFIGS = new HashSet<>(NAMES.size());

    static {
        for (String configName : NAMES) {
            MediationConfig mediationConfig;
            try {
                // An Exception thrown by create skips that name without failing class
                // initialization.
                mediationConfig = MediationAdapterRegistry.create(configName, MediationConfig.class);
            } catch (Exception e) {
                //no available config, skip it
                continue;
            }
            CONFIGS.add(mediationConfig);
            // Also added to the shared registry, which build queries by name.
            MediationAdapterRegistry.add(mediationConfig);
        }
    }

    private VideoMediationAdapterRegistry() {

    }

    @NonNull
    public static VideoMediationAdapter build(@NonNull String adapterName,
            @NonNull Activity activity,
            @NonNull AdRequestData adRequestData,
            boolean closeButtonEnabled,
            @NonNull VideoMediationListener adapterListener,
            @NonNull MediationLogger logger) throws InvalidConfigurationException {
        final MediationConfig mediationConfig = MediationAdapterRegistry.get(adapterName);
        final String builderName = mediationConfig.getVideoAdapterBuilder();
        // An unavailable config and a config with no video builder name are both reported as video
        // being unsupported on that network.
        if (!mediationConfig.available() || TextUtils.isEmpty(builderName)) {
            throw new InvalidConfigurationException(
                    "[VideoAd] not supported on [" + adapterName + "]");
        }

        VideoMediationAdapterBuilder builder;
        try {
            // A failure to create the builder is rethrown as the same
            // InvalidConfigurationException, so callers see one error type.
            builder = MediationAdapterRegistry.create(builderName, VideoMediationAdapterBuilder.class);
        } catch (Exception e) {
            throw new InvalidConfigurationException(
                    "[VideoAd] not supported on [" + adapterName + "]");
        }
        return builder.build(activity, mediationConfig, adRequestData, closeButtonEnabled,
                adapterListener, logger);
    }

    @NonNull
    public static Set<String> getAvailableAdapters() {
        final Set<String> adapterNames = new HashSet<>(CONFIGS.size());

        for (MediationConfig config : CONFIGS) {
            // Null entries are skipped, and available() is asked again on every call rather than
            // cached; each call returns a new unmodifiable set.
            if (config != null && config.available()) {
                adapterNames.add(config.name());
            }
        }
        return Collections.unmodifiableSet(adapterNames);
    }

}
