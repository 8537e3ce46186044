/*
 * Interstitial backed by a MoPubInterstitial from the ioob library. The SDK listener updates the
 * loading and shown flags before it forwards each event to the notify methods, so listeners see
 * current state. destroyAd resets all state so the next loadAd builds a new SDK object.
 */
package com.valrovel.liveflix.ads.impl.ioobpub;

import android.app.Activity;
import android.content.Context;

import com.valrovel.liveflix.ads.interfaces.Interstitial;
import com.valrovel.liveflix.ads.types.AdPlacement;
import com.valrovel.liveflix.s.R;

import pw.ioob.mobileads.MoPubErrorCode;
import pw.ioob.mobileads.MoPubInterstitial;

public class IoobInterstitial extends Interstitial {

    /* Variables */
    private MoPubInterstitial ad;

    private boolean shown;

    /**
     * True from loadAd or forceRefresh until the loaded or failed callback clears it.
     */
    private boolean loading;

    /* Constructors */
    public IoobInterstitial(Activity activity) {
        super(activity);
    }

    /**
     * PLAYER maps to the player interstitial unit; every other placement uses the general unit.
     */
    private String getAdUnitId(Context context, AdPlacement placement) {
        switch (placement) {
            case LIST:
            case DEFAULT:
            case SPLASH:
            default:
                return context.getString(R.string.ad_interstitial);
            case PLAYER:
                return context.getString(R.string.ad_player_interstitial);
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isReady() {
        return ad != null && ad.isReady();
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    @Override
    protected void forceRefresh(Activity activity) {
        // There is nothing to refresh before the first loadAd.
        if (ad == null)
            return;

        loading = true;
        ad.forceRefresh();
    }

    @Override
    protected void loadAd(Activity activity, AdPlacement placement) {
        // The unit is fixed when the SDK object is created. Example: a load for PLAYER followed by
        // one for DEFAULT uses the player unit both times.
        if (ad == null)
            ad = createInterstitial(activity, getAdUnitId(activity, placement));

        loading = true;
        ad.setInterstitialAdListener(adListener);
        ad.load();
    }

    protected MoPubInterstitial createInterstitial(Activity activity, String adUnit) {
        return new MoPubInterstitial(activity, adUnit);
    }

    @Override
    protected void showAd(Activity activity) {
        // An ad that is not ready is skipped silently, with no failed callback.
        if (isReady()) {
            ad.show();
        }
    }

    @Override
    protected void destroyAd() {
        if (ad != null) {
            ad.destroy();
        }

        ad = null;
        loading = false;
        shown = false;
    }

    private final MoPubInterstitial.InterstitialAdListener adListener = new MoPubInterstitial.InterstitialAdListener() {
        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            IoobInterstitial.this.loading = false;
            IoobInterstitial.this.notifyLoaded();
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            IoobInterstitial.this.loading = false;
            IoobInterstitial.this.notifyFailed();
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
            IoobInterstitial.this.shown = true;
            IoobInterstitial.this.notifyShown();
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
            IoobInterstitial.this.notifyClicked();
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            // Cleared before notifyDismissed, so a listener that reloads on dismissal, such as
            // InterstitialManager, sees isShown false and can proceed.
            IoobInterstitial.this.shown = false;
            IoobInterstitial.this.notifyDismissed();
        }
    };
}
