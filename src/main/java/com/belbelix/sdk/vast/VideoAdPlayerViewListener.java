package com.belbelix.sdk.vast;

import androidx.annotation.Keep;

/**
 * Receives events from the video ad player view.
 */
@Keep
public interface VideoAdPlayerViewListener {

    /**
     * Called when an error occurs.
     */
    void onError();

    /**
     * Called when the video begins.
     */
    void onStarted();

    /**
     * Called when the video completes.
     */
    void onCompleted();

    /**
     * Called when the video is clicked.
     */
    void onClick();

    /**
     * Called when the video is closed.
     */
    void onClosed();
}
