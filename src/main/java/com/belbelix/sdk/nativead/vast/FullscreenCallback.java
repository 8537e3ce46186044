package com.belbelix.sdk.nativead.vast;

/**
 * Hears the fullscreen player's events, for the inline player that opened it.
 */
public interface FullscreenCallback {

    void onClick();

    void onCompleted();

    void onError();

    void onStarted();
}
