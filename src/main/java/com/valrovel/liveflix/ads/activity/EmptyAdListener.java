/*
 * Implements every interstitial callback as a no-op, so subclasses such as ActivityCloser override
 * only the events they need.
 */
package com.valrovel.liveflix.ads.activity;

import com.valrovel.liveflix.ads.interfaces.Interstitial;

public class EmptyAdListener implements Interstitial.InterstitialListener {

    @Override
    public void onClicked(Interstitial ad) {
    }

    @Override
    public void onDismissed(Interstitial ad) {
    }

    @Override
    public void onFailed(Interstitial ad) {
    }

    @Override
    public void onLoaded(Interstitial ad) {
    }

    @Override
    public void onShown(Interstitial ad) {
    }
}
