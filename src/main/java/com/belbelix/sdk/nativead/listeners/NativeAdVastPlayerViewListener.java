package com.belbelix.sdk.nativead.listeners;

/**
 * Events of the native ad's video player.
 */
public interface NativeAdVastPlayerViewListener {

    void onClick();

    void onCompleted();

    void onError();

    void onStarted();
}
