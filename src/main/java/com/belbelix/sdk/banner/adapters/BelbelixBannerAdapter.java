/*
 * Renders an HTML/MRAID banner inside a host ViewGroup and reports its lifecycle to a
 * BannerMediationListener. loadAd creates an MRAIDView with this object as both its view listener
 * and its native-feature listener. When the current view reports loaded, it replaces the
 * container's children and onBannerLoaded fires; an unload or an interrupted load is reported as
 * an ERROR failure. invalidateAd, also run on activity destroy and on interruption, sets a
 * destroyed flag that is never cleared and turns later loads, impressions and view callbacks into
 * no-ops.
 */
package com.belbelix.sdk.banner.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.belbelix.sdk.banner.mediation.BannerMediationAdapter;
import com.belbelix.sdk.banner.mediation.BannerMediationListener;
import com.belbelix.sdk.mediation.AdapterStatus;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mraid.MRAIDNativeFeatureListener;
import com.belbelix.sdk.mraid.MRAIDView;
import com.belbelix.sdk.mraid.MRAIDViewListener;
import com.belbelix.sdk.network.parsers.Callbacks;

public class BelbelixBannerAdapter implements BannerMediationAdapter, MRAIDNativeFeatureListener, MRAIDViewListener {

    private final Activity activity;
    private final ViewGroup viewGroup;
    private final BannerMediationListener mediationListener;
    private final Callbacks callbacks;

    private final String html;
    /**
     * The view being loaded or shown; null before the first loadAd and after invalidateAd, which
     * lets the pause and resume handlers skip work.
     */
    MRAIDView mraidView;

    /**
     * Set only by invalidateAd and never reset, so an adapter cannot be loaded again after
     * invalidation.
     */
    private boolean isDestroyed;
    /**
     * Latched on the first browser open, so a click is reported at most once per adapter instance.
     */
    private boolean clicked;

    public BelbelixBannerAdapter(final Activity activity,
                                  final ViewGroup viewGroup,
                                  final String html,
                                  final Callbacks callbacks,
                                  final BannerMediationListener mediationListener) throws InvalidConfigurationException {
        this.activity = activity;
        this.viewGroup = viewGroup;

        // A null or empty markup string fails construction, so loadAd always has content to hand
        // to the MRAIDView.
        if (TextUtils.isEmpty(html)) {
            throw new InvalidConfigurationException("MRAID controller received illegal one or more parameters");
        }
        this.html = html;
        this.callbacks = callbacks;

        this.mediationListener = mediationListener;
    }

    @Override
    public void interruptLoadAd() {
        // Returns early when already destroyed, so the failure is not reported twice; otherwise
        // the view is torn down first, so a late loaded callback cannot report success after this
        // failure.
        if (isDestroyed) {
            return;
        }
        invalidateAd();
        mediationListener.onFailedToLoad(AdapterStatus.ERROR);
    }

    @Override
    public void invalidateAd() {
        isDestroyed = true;
        if (mraidView != null) {
            mraidView.destroy();
            mraidView = null;
        }
    }

    @Override
    public void loadAd() {
        if (isDestroyed) {
            return;
        }

        // An earlier view is destroyed before being replaced; any loaded callback it still sends
        // is dropped by the identity check in mraidViewLoaded.
        if (mraidView != null) {
            mraidView.destroy();
        }
        mraidView = new MRAIDView(activity, html, this, this, false);
        mediationListener.onStartLoad();
    }

    @Override
    public void onActivityDestroyed() {
        invalidateAd();
    }

    @Override
    public void onActivityPaused() {
        if (mraidView != null) {
            mraidView.onPause();
        }
    }

    @Override
    public void onActivityResumed() {
        if (mraidView != null) {
            mraidView.onResume();
        }
    }

    @Override
    public void registerImpression() {
        if (isDestroyed) {
            return;
        }
        // Impressions go out only once loadAd has created a view, carrying the impression URLs
        // from the server callbacks.
        if (mraidView != null) {
            mediationListener.onBannerShow(callbacks.impressionUrls);
        }
    }

    @Override
    public void mraidNativeFeatureCallTel(final String url) {
        // IGNORED
    }

    @Override
    public void mraidNativeFeatureCreateCalendarEvent(final String eventJSON) {
        // IGNORED
    }

    @Override
    public void mraidNativeFeaturePlayVideo(final String url) {
        // IGNORED
    }

    @Override
    public void mraidNativeFeatureOpenBrowser(final String url) {
        if (isDestroyed) {
            return;
        }

        // The browser opens on every request, but only the first one reports a click, passing both
        // the click and the impression URLs.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        if (!clicked) {
            clicked = true;
            mediationListener.onBannerClicked(callbacks.clickUrls, callbacks.impressionUrls);
        }
    }

    @Override
    public void mraidNativeFeatureStorePicture(final String url) {
        // IGNORED
    }

    @Override
    public void mraidNativeFeatureSendSms(final String url) {
        // IGNORED
    }

    @Override
    public void mraidViewClose(final MRAIDView mraidView) {
        if (isDestroyed) {
            return;
        }
        mediationListener.onBannerClose();
    }

    @Override
    public void mraidViewExpand(final MRAIDView mraidView) {
        // IGNORED
    }

    @Override
    public void mraidViewLoaded(final MRAIDView mraidView) {
        if (isDestroyed) {
            return;
        }

        // Callbacks from a view that a later loadAd replaced are ignored, so only the current view
        // is ever attached.
        if (mraidView != this.mraidView || this.mraidView == null) {
            return;
        }

        viewGroup.removeAllViews();
        viewGroup.addView(this.mraidView);
        mediationListener.onBannerLoaded();
    }

    @Override
    public void mraidViewUnload(final MRAIDView mraidView) {
        if (isDestroyed) {
            return;
        }
        // An unload is surfaced to mediation as a load failure with ERROR status.
        mediationListener.onFailedToLoad(AdapterStatus.ERROR);
    }

}
