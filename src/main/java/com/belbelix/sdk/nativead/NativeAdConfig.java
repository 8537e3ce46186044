package com.belbelix.sdk.nativead;

/**
 * Settings that native ads hand on to third-party adapters.
 */
public final class NativeAdConfig {

    private NativeAdConfig() {
    }

    public static class Builder {
        public NativeAdConfig build() {
            return new NativeAdConfig();
        }
    }
}
