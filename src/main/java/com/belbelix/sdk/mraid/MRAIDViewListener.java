package com.belbelix.sdk.mraid;

/**
 * Hears an MRAIDView's lifecycle: loaded, expanded (shown, for an interstitial), closed, unloaded.
 */
public interface MRAIDViewListener {

    void mraidViewLoaded(MRAIDView mraidView);

    void mraidViewExpand(MRAIDView mraidView);

    void mraidViewClose(MRAIDView mraidView);

    void mraidViewUnload(MRAIDView mraidView);
}
