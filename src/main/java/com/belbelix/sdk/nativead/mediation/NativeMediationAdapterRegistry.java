/*
 * Keeps the list of mediation adapter config classes that may support native ads, and builds
 * native mediation adapters from them. The static block instantiates each named config by
 * reflection through MediationAdapterRegistry, skips any that fail, and registers the rest both
 * locally and in the shared registry. build looks an adapter up by name, checks that it is
 * available and declares a native builder class, then instantiates that builder and delegates
 * construction to it. getAvailableAdapters reports the names of locally registered configs that
 * currently say they are available.
 */
package com.belbelix.sdk.nativead.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.belbelix.sdk.mediation.AdRequestData;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationAdapterRegistry;
import com.belbelix.sdk.mediation.MediationConfig;
import com.belbelix.sdk.mediation.MediationLogger;
import com.belbelix.sdk.nativead.NativeAdConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class NativeMediationAdapterRegistry {

    /**
     * Fully qualified class names; the static block skips any entry that cannot be created, so the
     * rest still register.
     */
    private static final List<String> NAMES = Collections.unmodifiableList(Arrays.asList(
            "com.belbelix.sdk.mediation.admob.AdMobMediation",
            "com.belbelix.sdk.mediation.applovin.ApplovinMediation",
            "com.belbelix.sdk.mediation.baidu.BaiduMediation",
            "com.belbelix.sdk.mediation.admob.DoubleClickAdxMediation",
            "com.belbelix.sdk.mediation.facebook.FacebookMediation",
            "com.belbelix.sdk.mediation.inlocomedia.InLocoMediaMediation",
            "com.belbelix.sdk.mediation.mopub.MopubMediation",
            "com.belbelix.sdk.mediation.admob.NativeExpressMediation"
    ));

    /**
     * Holds only the configs that were created successfully; the initial capacity matches the
     * eight names.
     */
    private static final Set<MediationConfig> CONFIGS = new HashSet<MediationConfig>(8);

    /**
     * Distinct ids 1 through 9 for the native adapter kinds; NATIVE_ADAPTERS_NUMBER equals the
     * highest id.
     */
    public static final int ADMOB_APP_INSTALL_NATIVE_UNIQUE_ID = 1;
    public static final int ADMOB_CONTENT_NATIVE_UNIQUE_ID = 2;
    public static final int BELBELIX_NATIVE_UNIQUE_ID = 3;
    public static final int APPLOVIN_NATIVE_UNIQUE_ID = 4;
    public static final int BAIDU_NATIVE_UNIQUE_ID = 5;
    public static final int FACEBOOK_NATIVE_UNIQUE_ID = 6;
    public static final int MOPUB_NATIVE_UNIQUE_ID = 7;
    public static final int INLOCO_NATIVE_UNIQUE_ID = 8;
    public static final int NATIVE_EXPRESS_NATIVE_UNIQUE_ID = 9;

    public static final int NATIVE_ADAPTERS_NUMBER = 9;

    static {
        for (String name : NAMES) {
            MediationConfig config;
            try {
                // Catching every Exception keeps one failing entry from stopping the rest of the
                // loop.
                config = MediationAdapterRegistry.create(name, MediationConfig.class);
            } catch (Exception ignored) {
                // MediationConfig could not be created, so skip it
                continue;
            }
            CONFIGS.add(config);
            // Also registered in the shared registry, which lets build find it by name through
            // MediationAdapterRegistry.get.
            MediationAdapterRegistry.add(config);
        }
    }

    private NativeMediationAdapterRegistry() {
    }

    public static NativeMediationAdapter build(String adapterName,
                                               Context context,
                                               AdRequestData adRequestData,
                                               boolean isOptimized,
                                               NativeMediationListener nativeMediationListener,
                                               MediationLogger mediationLogger,
                                               NativeAdConfig defaultAdConfig)
            throws InvalidConfigurationException {
        MediationConfig mediationConfig = MediationAdapterRegistry.get(adapterName);
        String nativeAdapterBuilderClass = mediationConfig.getNativeAdapterBuilder();
        // An unavailable network and a config with no native builder class both raise the same
        // InvalidConfigurationException.
        if (!mediationConfig.available() || TextUtils.isEmpty(nativeAdapterBuilderClass)) {
            throw new InvalidConfigurationException("[NativeAd] not supported on [" + adapterName + "]");
        }

        final NativeMediationAdapterBuilder adapter;
        try {
            // The builder is created by reflection from the class name the config supplies, and
            // any failure is reported as the same configuration exception.
            adapter = MediationAdapterRegistry.create(nativeAdapterBuilderClass, NativeMediationAdapterBuilder.class);
        } catch (Exception ignored) {
            // Adapter builder could not be created
            throw new InvalidConfigurationException("[NativeAd] not supported on [" + adapterName + "]");
        }

        return adapter.build(context, adapterName, mediationConfig, adRequestData,
                isOptimized, nativeMediationListener, mediationLogger, defaultAdConfig);
    }

    public static Set<String> getAvailableAdapters() {
        // A fresh set is built on each call, so availability is checked again every time rather
        // than cached.
        Set<String> availableAdapterConfigs = new HashSet<String>(CONFIGS.size());
        for (MediationConfig config : CONFIGS) {
            if (config != null && config.available()) {
                availableAdapterConfigs.add(config.name());
            }
        }
        // Callers get a read-only view.
        return Collections.unmodifiableSet(availableAdapterConfigs);
    }
}
