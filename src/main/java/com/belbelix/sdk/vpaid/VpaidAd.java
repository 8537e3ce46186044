package com.belbelix.sdk.vpaid;

/**
 * The VPAID 2.0 ad methods that the player calls on the creative.
 */
public interface VpaidAd {

    void collapseAd();

    void expandAd();

    void initAd(CreativeParams creativeParams);

    void pauseAd();

    void resizeAd(int width, int height, String viewMode);

    void resumeAd();

    void setAdVolume(float volume);

    void skipAd();

    void startAd();

    void stopAd();
}
