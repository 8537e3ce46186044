package com.belbelix.sdk.vpaid.player;

/**
 * Hears that an expected VPAID response (an {@link ExpectedVpaidResponse} code) did not come.
 */
public interface TimeoutListener {

    void onTimeout(int expectedResponse);
}
