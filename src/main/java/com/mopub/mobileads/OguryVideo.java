/*
 * Wraps the io.presage opt-in video as a MoPub interstitial custom event, with the adapter itself
 * registered as the library's callback. Loading needs an Activity context and an ad unit id from
 * the server extras, and lacking either fails at once with a configuration error. Each forwarded
 * callback is posted through a Handler, so the MoPub listener runs on the looper of the thread
 * that created the adapter.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import io.presage.common.AdConfig;
import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

import java.util.Map;

public class OguryVideo extends CustomEventInterstitial implements PresageOptinVideoCallback {

    public static final String AD_UNIT_ID_KEY = "adUnitId";

    private CustomEventInterstitialListener listener;
    private PresageOptinVideo optinVideo;

    /**
     * Created when the adapter is constructed, so it binds to that thread's Looper, and
     * constructing the adapter on a thread with no Looper throws.
     */
    private Handler handler = new Handler();

    private boolean hasAdUnitId(Map<String, String> serverExtras) {
        return serverExtras.containsKey(OguryVideo.AD_UNIT_ID_KEY);
    }

    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        this.listener = customEventInterstitialListener;

        if (!(context instanceof Activity)) {
            listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        if (hasAdUnitId(serverExtras)) {
            String adUnit = serverExtras.get(AD_UNIT_ID_KEY);
            // The cast relies on the instanceof check above, which returns early for any other
            // context.
            optinVideo = new PresageOptinVideo((Activity) context, new AdConfig(adUnit));
            optinVideo.setOptinVideoCallback(this);
            optinVideo.load();
        } else {
            listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    protected void onInvalidate() {
        if (optinVideo != null) {
            // Dropping the reference makes a later showInterstitial report NETWORK_INVALID_STATE
            // instead of showing.
            optinVideo = null;
        }
    }

    @Override
    protected void showInterstitial() {
        if (optinVideo != null && optinVideo.isLoaded()) {
            optinVideo.show();
        } else {
            // Showing without a loaded video is reported to the listener as a failure, not just
            // ignored.
            listener.onInterstitialFailed(MoPubErrorCode.NETWORK_INVALID_STATE);
        }
    }

    /**
     * The reward callback and onAdAvailable below forward nothing.
     */
    @Override
    public void onAdRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onAdDisplayed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialShown();
            }
        });
    }

    @Override
    public void onAdNotLoaded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        });
    }

    @Override
    public void onAdNotAvailable() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        });
    }

    /**
     * The numeric code is ignored, so every error maps to UNSPECIFIED, while not-loaded and
     * not-available both map to NETWORK_NO_FILL.
     */
    @Override
    public void onAdError(int i) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialFailed(MoPubErrorCode.UNSPECIFIED);
            }
        });
    }

    @Override
    public void onAdClosed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDismissed();
            }
        });
    }

    @Override
    public void onAdAvailable() {

    }

    @Override
    public void onAdLoaded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialLoaded();
            }
        });
    }
}
