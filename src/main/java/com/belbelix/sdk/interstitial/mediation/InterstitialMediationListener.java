/*
 * Listener type for interstitial adapters; it adds nothing to MediationListener.
 */
package com.belbelix.sdk.interstitial.mediation;

import com.belbelix.sdk.mediation.MediationListener;

public interface InterstitialMediationListener extends MediationListener {
}
