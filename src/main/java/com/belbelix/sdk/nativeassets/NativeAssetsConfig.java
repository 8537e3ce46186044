package com.belbelix.sdk.nativeassets;

import com.belbelix.sdk.nativeassets.mediation.NativeAdResourceLoaderOptions;

/**
 * How the assets of a native-assets ad are loaded.
 */
public class NativeAssetsConfig {

    public static final NativeAssetsConfig DEFAULT = new NativeAssetsConfig(NativeAdResourceLoaderOptions.DEFAULT);

    public final NativeAdResourceLoaderOptions options;

    public NativeAssetsConfig(NativeAdResourceLoaderOptions options) {
        this.options = options;
    }
}
