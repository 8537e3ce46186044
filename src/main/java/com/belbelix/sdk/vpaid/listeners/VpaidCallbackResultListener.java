package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears the answers to the creative's getters, from the VPAID bridge.
 */
public interface VpaidCallbackResultListener {

    void onGetAdExpandedResult(boolean value);

    void onGetAdSkippableStateResult(boolean value);

    void onGetAdLinearResult(boolean value);

    void onGetAdVolumeResult(float value);

    void onGetAdRemainingTimeResult(long value);

    void onGetAdDurationResult(long value);
}
