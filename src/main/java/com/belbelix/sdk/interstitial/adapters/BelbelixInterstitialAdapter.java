/*
 * Shows an HTML interstitial by launching MraidActivity and turns MRAID broadcasts into mediation
 * listener events. The HTML is already in hand, so loadAd reports start and loaded back to back
 * without fetching anything. A broadcast receiver created in the constructor delivers show, hide,
 * click and error events. Hide, error, interruption and activity destruction all invalidate the
 * adapter, which sets isDestroyed and unregisters the receiver; after that, load and MRAID events
 * are ignored.
 */
package com.belbelix.sdk.interstitial.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.belbelix.sdk.interstitial.mediation.InterstitialMediationAdapter;
import com.belbelix.sdk.interstitial.mediation.InterstitialMediationListener;
import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.mediation.AdapterStatus;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mraid.MRAIDBroadcastReceiver;
import com.belbelix.sdk.mraid.MraidActivity;
import com.belbelix.sdk.network.parsers.Callbacks;

/**
 * Belbelix network mediation adapter for interstitial ads.
 */
public class BelbelixInterstitialAdapter implements InterstitialMediationAdapter, MRAIDBroadcastReceiver.Listener {

    private final Activity activity;

    private final String html;

    private final Callbacks callbacks;

    private final InterstitialMediationListener mediationListener;

    /**
     * Once set it is never reset, so the guards in the load and MRAID methods stop every later
     * listener call.
     */
    private boolean isDestroyed;

    /**
     * Only the first click of this adapter is reported, so repeated MRAID click events are not
     * counted twice.
     */
    private boolean clickedRecorded;

    private MRAIDBroadcastReceiver broadcastReceiver;

    public BelbelixInterstitialAdapter(@NonNull Activity activity,
                                        String html,
                                        Callbacks callbacks,
                                        @NonNull InterstitialMediationListener mediationListener)
            throws InvalidConfigurationException {
        this.activity = activity;
        // On null or empty HTML the constructor throws before the receiver is created, so no
        // registration is left behind.
        if (TextUtils.isEmpty(html)) {
            throw new InvalidConfigurationException("MRAID controller received illegal one or more parameters");
        }
        this.html = html;
        this.callbacks = callbacks;
        this.mediationListener = mediationListener;
        // The receiver gets this adapter as its listener; invalidateAd is the only place that
        // unregisters it.
        this.broadcastReceiver = new MRAIDBroadcastReceiver(activity, this);
    }

    @Override
    public void invalidateAd() {
        isDestroyed = true;
        // After unregistering, the field is cleared, so a second invalidation, such as
        // onActivityDestroyed after a hide, skips unregister.
        MRAIDBroadcastReceiver broadcastReceiver = this.broadcastReceiver;
        if (broadcastReceiver != null) {
            broadcastReceiver.unregister();
            this.broadcastReceiver = null;
        }
    }

    @Override
    public void loadAd() {
        if (isDestroyed) {
            return;
        }

        mediationListener.onStartLoad();
        mediationListener.onBannerLoaded();
    }

    @Override
    public void interruptLoadAd() {
        if (isDestroyed) {
            return;
        }

        // Invalidating before reporting the failure means any MRAID event that arrives afterwards
        // is ignored.
        invalidateAd();
        mediationListener.onFailedToLoad(AdapterStatus.ERROR);
    }

    @Override
    public void showAd() {
        try {
            // If MraidActivity is not declared in the manifest, startActivity throws
            // ActivityNotFoundException; only a warning is logged and the listener hears nothing.
            activity.startActivity(MraidActivity.buildIntent(activity, html));
        } catch (ActivityNotFoundException exception) {
            Logger.warn("MraidActivity not found. Did you declare MraidActivity in your manifest?");
        }
    }

    @Override
    public void onActivityDestroyed() {
        invalidateAd();
    }

    @Override
    public void onActivityPaused() {
        //no op
    }

    @Override
    public void onActivityResumed() {
        //no op
    }

    @Override
    public void mraidInterstitialShow() {
        if (isDestroyed) {
            return;
        }
        // Impression URLs from the ad's callbacks go along with the show event.
        mediationListener.onBannerShow(callbacks.impressionUrls);
    }

    @Override
    public void mraidInterstitialHide() {
        if (isDestroyed) {
            return;
        }
        // Invalidates first and then reports the close, so the adapter is already inert when the
        // listener reacts.
        invalidateAd();
        mediationListener.onBannerClose();
    }

    @Override
    public void mraidInterstitialClick() {
        if (isDestroyed) {
            return;
        }
        if (!clickedRecorded) {
            // The flag is set after the report, and both click and impression URLs are passed with
            // it.
            mediationListener.onBannerClicked(callbacks.clickUrls, callbacks.impressionUrls);
            clickedRecorded = true;
        }
    }

    @Override
    public void mraidInterstitialError() {
        if (isDestroyed) {
            return;
        }
        invalidateAd();
        mediationListener.onFailedToLoad(AdapterStatus.ERROR);
    }

    /**
     * Test constructor: it does the same HTML check but takes an existing receiver instead of
     * creating one.
     */
    @VisibleForTesting
    BelbelixInterstitialAdapter(@NonNull Activity activity,
                                 @NonNull String html,
                                 @Nullable Callbacks callbacks,
                                 @NonNull MRAIDBroadcastReceiver broadcastReceiver,
                                 @NonNull InterstitialMediationListener mediationListener)
            throws InvalidConfigurationException {
        this.activity = activity;
        if (TextUtils.isEmpty(html)) {
            throw new InvalidConfigurationException("MRAID controller received illegal one or more parameters");
        }
        this.html = html;
        this.callbacks = callbacks;
        this.mediationListener = mediationListener;
        this.broadcastReceiver = broadcastReceiver;
    }
}
