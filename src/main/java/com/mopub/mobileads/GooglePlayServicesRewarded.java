/*
 * Adapts a Google Mobile Ads rewarded video to MoPub's interstitial custom-event contract.
 * loadInterstitial stores the MoPub listener and reads the ad unit id from the server extras. It
 * then starts a load on the library's rewarded-video instance, with an inner listener registered
 * to receive the results. That inner listener turns load, open, close, leave-application and
 * failure events into interstitial listener calls. showInterstitial is meant to follow a
 * successful load, and onInvalidate detaches the inner listener.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Map;

public class GooglePlayServicesRewarded extends CustomEventInterstitial {

    /**
     * If this key is missing from serverExtras, the load fails with a configuration error and no
     * ad is requested.
     */
    public static final String AD_UNIT_ID_KEY = "adUnitID";

    /**
     * Set on each load and read by the inner listener, whose callbacks forward nothing while it is
     * null.
     */
    private CustomEventInterstitialListener listener;
    private RewardedVideoAd rewardedVideoAd;

    private boolean hasAdUnitId(Map<String,String> serverExtras) {
        return serverExtras.containsKey(AD_UNIT_ID_KEY);
    }

    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        listener = customEventInterstitialListener;

        if (hasAdUnitId(serverExtras)) {
            String adUnitId = serverExtras.get(AD_UNIT_ID_KEY);
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
            rewardedVideoAd.setRewardedVideoAdListener(new GooglePlayServicesRewardedListener());
            final AdRequest request = new AdRequest.Builder()
                    .setRequestAgent("MoPub")
                    .build();
            // The load is asynchronous: success or failure arrives later through the inner
            // listener, not as a return value.
            rewardedVideoAd.loadAd(adUnitId, request);
        } else {
            listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    protected void onInvalidate() {
        if (rewardedVideoAd != null) {
            // Clearing the listener stops callbacks that arrive after invalidation from reaching
            // the MoPub listener.
            rewardedVideoAd.setRewardedVideoAdListener(null);
        }
    }

    @Override
    protected void showInterstitial() {
        // Showing before the ad has loaded only logs a message, and the MoPub listener is not
        // notified.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            Log.d("MoPub", "Tried to show a Google Play Services rewarded ad before it finished loading. Please try again.");
        }
    }

    private class GooglePlayServicesRewardedListener implements RewardedVideoAdListener {

        @Override
        public void onRewardedVideoAdLoaded() {
            if (listener != null) {
                listener.onInterstitialLoaded();
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            if (listener != null) {
                listener.onInterstitialShown();
            }
        }

        /**
         * Video start is not forwarded, and neither are the reward and completion callbacks below.
         */
        @Override
        public void onRewardedVideoStarted() {

        }

        @Override
        public void onRewardedVideoAdClosed() {
            if (listener != null) {
                listener.onInterstitialDismissed();
            }
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {

        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            if (listener != null) {
                // Leaving the application is reported as a click.
                listener.onInterstitialClicked();
            }
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            if (listener != null) {
                listener.onInterstitialFailed(toErrorCode(errorCode));
            }
        }

        @Override
        public void onRewardedVideoCompleted() {

        }

        /**
         * Maps the library's request error constants. For example, ERROR_CODE_NO_FILL becomes
         * NO_FILL, and any code other than the four listed becomes UNSPECIFIED.
         */
        private MoPubErrorCode toErrorCode(int errorCode) {
            switch (errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    return MoPubErrorCode.INTERNAL_ERROR;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    return MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    return MoPubErrorCode.NO_CONNECTION;
                case AdRequest.ERROR_CODE_NO_FILL:
                    return MoPubErrorCode.NO_FILL;
                default:
                    return MoPubErrorCode.UNSPECIFIED;
            }
        }
    }

}
