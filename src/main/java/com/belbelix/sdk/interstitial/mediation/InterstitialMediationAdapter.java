/*
 * A network adapter for interstitials that can also show its loaded ad.
 */
package com.belbelix.sdk.interstitial.mediation;

import com.belbelix.sdk.mediation.MediationAdapter;

public interface InterstitialMediationAdapter extends MediationAdapter {

    void showAd();
}
