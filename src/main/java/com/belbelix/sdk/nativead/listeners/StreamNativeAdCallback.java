package com.belbelix.sdk.nativead.listeners;

/**
 * The callback of ads in a list; it also hears when the list's ad settings could not be loaded.
 */
public interface StreamNativeAdCallback extends NativeAdCallback {

    void onStreamAdLoadFailed();
}
