/*
 * When the class loads, it tries to create a MediationConfig for each listed name, keeps the ones
 * that succeed and adds them to the shared MediationAdapterRegistry. build looks up a network's
 * config by name, checks that it offers an interstitial builder, creates that builder and lets it
 * make the adapter. getAvailableAdapters reports the names of the kept configs that say they are
 * available.
 */
package com.belbelix.sdk.interstitial.mediation;

import android.app.Activity;
import android.text.TextUtils;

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

/**
 * The third-party networks that can fill an interstitial, of those the build carries.
 */
public final class InterstitialMediationAdapterRegistry {

    /**
     * These are fully qualified class names; any exception while creating one skips that name, and
     * the rest are still tried.
     */
    private static final List<String> NAMES = Collections.unmodifiableList(Arrays.asList(
            "com.belbelix.sdk.mediation.admob.AdMobMediation",
            "com.belbelix.sdk.mediation.admob.DoubleClickAdxMediation",
            "com.belbelix.sdk.mediation.applovin.ApplovinMediation",
            "com.belbelix.sdk.mediation.baidu.BaiduMediation",
            "com.belbelix.sdk.mediation.facebook.FacebookMediation",
            "com.belbelix.sdk.mediation.inlocomedia.InLocoMediaMediation",
            "com.belbelix.sdk.mediation.mopub.MopubMediation"
    ));
    private static final Set<MediationConfig> CONFIGS = new HashSet<>(NAMES.size());

    static {
        for (final String name : NAMES) {
            final MediationConfig config;
            try {
                config = MediationAdapterRegistry.create(name, MediationConfig.class);
            } catch (Exception ignored) {
                continue;
            }
            CONFIGS.add(config);
            MediationAdapterRegistry.add(config);
        }
    }

    private InterstitialMediationAdapterRegistry() {
    }

    public static InterstitialMediationAdapter build(String name, Activity activity, AdRequestData requestData,
                                                     InterstitialMediationListener listener, MediationLogger logger)
            throws InvalidConfigurationException {
        final MediationConfig config = MediationAdapterRegistry.get(name);
        final String builderName = config.getInterstitialAdapterBuilder();
        // A network that isn't available and an empty builder name both mean the network can't
        // fill interstitials.
        if (!config.available() || TextUtils.isEmpty(builderName)) {
            throw new InvalidConfigurationException("[InterstitialAd] not supported on [" + name + "]");
        }
        final InterstitialMediationAdapterBuilder builder;
        try {
            builder = MediationAdapterRegistry.create(builderName, InterstitialMediationAdapterBuilder.class);
        } catch (Exception e) {
            throw new InvalidConfigurationException("[InterstitialAd] not supported on [" + name + "]");
        }
        return builder.build(activity, config, requestData, listener, logger);
    }

    /**
     * The set is built fresh on each call and is unmodifiable; configs that aren't available at
     * the moment are left out.
     */
    public static Set<String> getAvailableAdapters() {
        final Set<String> names = new HashSet<>(CONFIGS.size());
        for (final MediationConfig config : CONFIGS) {
            if (config != null && config.available()) {
                names.add(config.name());
            }
        }
        return Collections.unmodifiableSet(names);
    }
}
