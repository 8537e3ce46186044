package com.belbelix.sdk.mediation;

/**
 * One step of the waterfall: an adapter that loads an ad of one network.
 */
public interface MediationAdapter {

    void loadAd();

    void invalidateAd();

    void interruptLoadAd();

    void onActivityDestroyed();

    void onActivityPaused();

    void onActivityResumed();
}
