package com.belbelix.sdk.vpaid;

/**
 * The VPAID getters; each answer comes back through the bridge's onGet...Result.
 */
public interface VpaidAdRequests {

    void getAdDuration();

    void getAdExpanded();

    void getAdLinear();

    void getAdRemainingTime();

    void getAdSkippable();

    void getAdVolume();
}
