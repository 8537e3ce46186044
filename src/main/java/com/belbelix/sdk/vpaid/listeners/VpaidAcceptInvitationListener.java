package com.belbelix.sdk.vpaid.listeners;

/**
 * Hears the user accepting the ad's invitation, from the VPAID bridge.
 */
public interface VpaidAcceptInvitationListener {

    void onAdUserAcceptInvitation(long percent, long timeRemaining);
}
