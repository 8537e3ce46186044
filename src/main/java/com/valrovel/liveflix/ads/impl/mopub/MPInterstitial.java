/*
 * Runs a MoPub interstitial behind the Interstitial base class. loadAd creates the
 * MoPubInterstitial once, with the ad unit for the placement, and starts a request. listener4
 * turns MoPub callbacks into the base notify calls and keeps the loading and shown flags current.
 * Readiness comes from MoPub itself, showAd acts only on a ready ad, and destroyAd releases the ad
 * and clears both flags.
 */
package com.valrovel.liveflix.ads.impl.mopub;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.valrovel.liveflix.ads.interfaces.Interstitial;
import com.valrovel.liveflix.ads.types.AdPlacement;
import com.valrovel.liveflix.s.R;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MPInterstitial extends Interstitial {


    private MoPubInterstitial interstitial;
    /**
     * True from a load or refresh request until MoPub reports loaded or failed.
     */
    private boolean loading;
    /**
     * True between the shown and dismissed callbacks.
     */
    private boolean shown;


    public MPInterstitial(Activity activity) {
        super(activity);
    }


    private final MoPubInterstitial.InterstitialAdListener listener4 = new MoPubInterstitial.InterstitialAdListener() {

        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            loading = false;
            notifyLoaded();
        }


        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            loading = false;
            notifyFailed();
        }


        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
            shown = true;
            notifyShown();
        }


        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            shown = false;
            notifyDismissed();
        }


        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
            notifyClicked();
        }

    };


    private String getAdUnitId(@NonNull Context context, @NonNull AdPlacement placement) {
        switch (placement) {
            case PLAYER:
                return context.getString(R.string.mopub_player_interstitial);


            default:
                return context.getString(R.string.mopub_interstitial);
        }
    }


    /**
     * Factory used by loadAd; a subclass can override it to supply its own instance.
     */
    protected MoPubInterstitial createInterstitial(@NonNull Activity activity, @NonNull String adUnitId) {
        return new MoPubInterstitial(activity, adUnitId);
    }


    @Override
    protected void destroyAd() {
        if (interstitial != null) {
            interstitial.destroy();
        }

        interstitial = null;
        loading = false;
        shown = false;
    }


    @Override
    protected void forceRefresh(@NonNull Activity activity) {
        // Before the first load there is nothing to refresh, so the call does nothing and leaves
        // the loading flag as it was.
        if (interstitial == null) {
            return;
        }

        loading = true;
        interstitial.forceRefresh();
    }


    @Override
    protected void loadAd(@NonNull Activity activity, @NonNull AdPlacement placement) {
        // The instance is reused, so the placement of the first load fixes the ad unit; later
        // placements do not change it.
        if (interstitial == null){
            interstitial = createInterstitial(activity, getAdUnitId(activity, placement));
        }

        loading = true;
        interstitial.setInterstitialAdListener(listener4);
        interstitial.load();
    }


    @Override
    protected void showAd(@NonNull Activity activity) {
        // When the ad is not ready the call returns silently, with no failure notification.
        if (isReady()) {
            interstitial.show();
        }
    }


    @Override
    public boolean isLoading() {
        return loading;
    }


    @Override
    public boolean isReady() {
        return interstitial != null && interstitial.isReady();
    }


    @Override
    public boolean isShown() {
        return shown;
    }


}
