/*
 * Maps mediation network names to banner adapters. A static initializer tries to create a
 * MediationConfig for each listed class name through MediationAdapterRegistry, skips any that
 * fail, and registers the rest globally. build looks up a config by name, requires it to be
 * available and to name a banner builder, creates that builder and delegates construction to it.
 * getAvailableAdapters lists the names of the configs loaded here that currently report themselves
 * available.
 */
package com.belbelix.sdk.banner.mediation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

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

public final class BannerMediationAdapterRegistry {

    /**
     * Fully qualified class names of the candidate mediation configs; a name whose config cannot
     * be created is simply absent at runtime.
     */
    private static final List<String> NAMES = Collections.unmodifiableList(Arrays.asList(
            "com.belbelix.sdk.mediation.admob.AdMobMediation",
            "com.belbelix.sdk.mediation.admob.DoubleClickAdxMediation",
            "com.belbelix.sdk.mediation.baidu.BaiduMediation",
            "com.belbelix.sdk.mediation.facebook.FacebookMediation",
            "com.belbelix.sdk.mediation.inlocomedia.InLocoMediaMediation",
            "com.belbelix.sdk.mediation.mopub.MopubMediation"
    ));
    /**
     * Holds only the configs that were created successfully, filled once during class
     * initialization.
     */
    private static final Set<MediationConfig> CONFIGS = new HashSet<>(NAMES.size());

    static {
        for (final String name : NAMES) {
            MediationConfig config;
            try {
                config = MediationAdapterRegistry.create(name, MediationConfig.class);
            } catch (Exception ignored) {
                continue;
            }

            CONFIGS.add(config);
            MediationAdapterRegistry.add(config);
        }
    }

    /**
     * Only static methods are exposed, so no instances are made.
     */
    private BannerMediationAdapterRegistry() {

    }

    /**
     * Builds a {@link BannerMediationAdapter} for the mediation registered under the given name,
     * reporting to the given {@link BannerMediationListener}.
     *
     * @param name     the adapter name
     * @param activity the activity needed to create a Banner Ad type
     * @param callback the listener passed to the built adapter
     * @return the mediation adapter built for the given name
     * @throws InvalidConfigurationException if the mediation does not support banner ads
     */
    public static BannerMediationAdapter build(final String name,
                                               final Activity activity,
                                               final ViewGroup viewGroup,
                                               final AdRequestData requestData,
                                               final BannerMediationListener callback,
                                               final MediationLogger logger) throws InvalidConfigurationException {
        final MediationConfig config = MediationAdapterRegistry.get(name);
        final String builderName = config.getBannerAdapterBuilder();

        // An unavailable network and one without a banner builder name both produce the same
        // exception.
        if (!config.available() || TextUtils.isEmpty(builderName)) {
            throw new InvalidConfigurationException("[BannerAd] not supported on [" + name + "]");
        }

        BannerMediationAdapterBuilder builder;
        try {
            builder = MediationAdapterRegistry.create(builderName, BannerMediationAdapterBuilder.class);
        } catch (Exception e) {
            throw new InvalidConfigurationException("[BannerAd] not supported on [" + name + "]");
        }
        return builder.build(activity, viewGroup, config, requestData, callback, logger);
    }

    public static Set<String> getAvailableAdapters() {
        // Availability is asked again on every call, so the result can change over time; the
        // returned set is read-only.
        final Set<String> names = new HashSet<>(CONFIGS.size());
        for (final MediationConfig config : CONFIGS) {
            if (config != null && config.available()) {
                names.add(config.name());
            }
        }
        return Collections.unmodifiableSet(names);
    }
}
