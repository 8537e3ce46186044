/*
 * Events of a native-assets ad: loaded with its assets for the app to render, failed with a
 * status, opened and clicked.
 */
package com.belbelix.sdk.nativeassets.listeners;

import com.belbelix.sdk.mediation.ResponseStatus;
import com.belbelix.sdk.nativeassets.NativeAssetsAd;
import com.belbelix.sdk.nativeassets.model.NativeAssets;

public interface NativeAssetsAdCallback {

    void onAdLoaded(NativeAssetsAd ad, NativeAssets nativeAssets);

    void onAdFailed(NativeAssetsAd ad, ResponseStatus status);

    void onAdOpened(NativeAssetsAd ad);

    void onAdClicked(NativeAssetsAd ad);
}
