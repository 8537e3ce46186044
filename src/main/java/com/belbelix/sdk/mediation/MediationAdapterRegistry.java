/*
 * Holds mediation network configs in a concurrent map keyed by each config's name, and builds
 * adapter objects from class names through reflection. add overwrites a config of the same name.
 */
package com.belbelix.sdk.mediation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The networks found in the build, by name.
 */
public final class MediationAdapterRegistry {

    private static final Map<String, MediationConfig> CONFIGS = new ConcurrentHashMap<>();

    private MediationAdapterRegistry() {
    }

    /**
     * asSubclass throws ClassCastException when the class is not a subtype of type; a missing
     * class or no-argument constructor surfaces as ReflectiveOperationException.
     */
    public static <T> T create(String className, Class<T> type) throws ReflectiveOperationException {
        return Class.forName(className).asSubclass(type).getDeclaredConstructor().newInstance();
    }

    public static void add(MediationConfig config) {
        CONFIGS.put(config.name(), config);
    }

    public static MediationConfig get(String name) throws InvalidConfigurationException {
        final MediationConfig config = name == null ? null : CONFIGS.get(name);
        if (config == null) {
            throw new InvalidConfigurationException("No adapter in the build for [" + name + "]");
        }
        return config;
    }
}
