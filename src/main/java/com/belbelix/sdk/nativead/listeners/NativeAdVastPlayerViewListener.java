package com.belbelix.sdk.nativead.listeners;

/**
 * Hears a native ad's video player: started, clicked, completed, failed.
 */
public interface NativeAdVastPlayerViewListener {

    void onClick();

    void onCompleted();

    void onError();

    void onStarted();
}
