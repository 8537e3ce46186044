package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears the ad's state: loaded, started, stopped, skipped, closed, linear, from the VPAID bridge.
 */
public interface VpaidAdStateChangeListener {

    void onAdStarted(long percent, long timeRemaining);

    void onAdStopped(long percent, long timeRemaining);

    void onAdLinearChange(boolean value);

    void onAdSkipped(long percent, long timeRemaining);

    void onAdLoaded();

    void onAdInited();

    void onAdUserClose(long percent, long timeRemaining);
}
