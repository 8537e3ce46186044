package com.belbelix.sdk.nativead.internal.listeners;

/**
 * Hears when a video starts playing and when it plays to the end.
 */
public interface MediaListener {

    void onVideoStarted();

    void onVideoCompleted();
}
