/*
 * Adapts a VAST video ad to the mediation listener. loadAd hands the loadable to a Loader with
 * this adapter as callback. onLoadCompleted builds a model from the result with its media cache
 * status set to streaming, then reports loaded or failed. showAd starts VastActivity with that
 * model, and the activity's playback events come back through the VastActivity.Callback methods,
 * which forward them to the mediation listener with URLs from callbacks. Once invalidateAd sets
 * isDestroyed, every method that would notify the listener returns early instead.
 */
package com.belbelix.sdk.video.adapters;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.mediation.AdapterStatus;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.network.Loader;
import com.belbelix.sdk.network.parsers.Callbacks;
import com.belbelix.sdk.vast.domain.CacheStatus;
import com.belbelix.sdk.vast.domain.VastMediaModel;
import com.belbelix.sdk.vast.domain.VastModel;
import com.belbelix.sdk.video.mediation.VideoMediationAdapter;
import com.belbelix.sdk.video.mediation.VideoMediationListener;
import com.belbelix.sdk.video.vast.VastActivity;
import com.belbelix.sdk.video.vast.VastLoadable;

import java.io.IOException;

@SuppressWarnings("WeakerAccess")
public class BelbelixVideoAdapter
        implements Loader.Callback, VideoMediationAdapter, VastActivity.Callback {

    private final Context context;
    private final VideoMediationListener mediationListener;
    private final Loader vastLoader;
    private final Loader.Loadable vastLoadable;
    private final boolean closableAd;
    /**
     * Supplies the click and impression URL lists passed to the listener on click and start
     * events.
     */
    private final Callbacks callbacks;

    /**
     * Stays null until a load completes with a non-null result.
     */
    private VastModel vastModel;
    /**
     * Set by invalidateAd and never reset, so an invalidated adapter stays silent for good.
     */
    private boolean isDestroyed;

    /**
     * Creates the adapter with the given loader and loadable
     * @param loader vast loader
     * @param vastLoadable loadable that loads the vast-tag
     */
    BelbelixVideoAdapter(@NonNull Context context, @NonNull String vastTag, @NonNull Loader loader,
            @NonNull Loader.Loadable vastLoadable, boolean closableAd,
            @NonNull VideoMediationListener mediationListener, @NonNull Callbacks callbacks)
            throws InvalidConfigurationException {

        // This constructor takes a ready loader and loadable, so the empty-tag check of the public
        // constructor does not run here.
        this.context = context;
        this.vastLoader = loader;
        this.vastLoadable = vastLoadable;
        this.closableAd = closableAd;
        this.mediationListener = mediationListener;
        this.callbacks = callbacks;
    }

    /**
     * Creates vast adapter with provided parameters
     */
    public BelbelixVideoAdapter(@NonNull Context context, @NonNull String vastTag,
            boolean closableAd, @NonNull VideoMediationListener mediationListener,
            @NonNull Callbacks callbacks) throws InvalidConfigurationException {

        // TextUtils.isEmpty is true for both null and empty tags, so either one is rejected before
        // the loader and loadable are created.
        if (TextUtils.isEmpty(vastTag)) {
            throw new InvalidConfigurationException(
                    "Received wrong video url or html for server video controller");
        }

        this.context = context;
        // Each adapter owns its own named Loader, and invalidateAd releases it.
        this.vastLoader = new Loader("Belbelix_BelbelixVideoAdapter_Loader");
        this.vastLoadable = new VastLoadable(context, vastTag);
        this.closableAd = closableAd;
        this.mediationListener = mediationListener;
        this.callbacks = callbacks;
    }

    @Override
    public void interruptLoadAd() {
        // After invalidation, an interrupt neither releases the loader again nor reports a second
        // failure.
        if (isDestroyed) {
            return;
        }

        // Invalidating first sets isDestroyed, so a late load result is dropped, and only then is
        // the interruption reported as an error.
        invalidateAd();
        mediationListener.onFailedToLoad(AdapterStatus.ERROR);
    }

    @Override
    public void invalidateAd() {
        // The flag is set before the release, so any callback that comes after it returns at its
        // isDestroyed guard.
        isDestroyed = true;
        vastLoader.release();
    }

    @Override
    public void loadAd() {
        // The result comes back to this adapter through onLoadCompleted, onLoadError or
        // onLoadCanceled.
        vastLoader.startLoading(vastLoadable, this);
    }

    @Override
    public void onActivityDestroyed() {
        // Tears the adapter down when the player activity goes away, so later activity callbacks
        // reach no listener.
        invalidateAd();
    }

    @Override
    public void onActivityPaused() {
        // no-op
    }

    @Override
    public void onActivityResumed() {
        // no-op
    }

    @Override
    public void onClick() {
        if (isDestroyed) {
            return;
        }

        mediationListener.onBannerClicked(callbacks.clickUrls, callbacks.impressionUrls);
    }

    @Override
    public void onClosed() {
        if (isDestroyed) {
            return;
        }

        mediationListener.onBannerClose();
    }

    @Override
    public void onCompleted() {
        if (isDestroyed) {
            return;
        }

        mediationListener.onVideoComplete();
    }

    @Override
    public void onError() {
        if (isDestroyed) {
            return;
        }

        mediationListener.onFailedToLoad(AdapterStatus.ERROR);
    }

    @Override
    public void onLoadCanceled(Loader.Loadable loadable) {
        // A canceled load is reported like a failed one, by going through onLoadError with an
        // IOException.
        onLoadError(loadable, new IOException("Load canceled"));
    }

    @Override
    public void onLoadCompleted(Loader.Loadable loadable) {
        if (isDestroyed) {
            return;
        }

        // The cast requires the completed loadable to be a VastLoadable, which is what the public
        // constructor creates.
        final VastLoadable vastLoadable = (VastLoadable) loadable;

        // Builds the kept model from the result's builder, with the media model's cache status set
        // to STREAMING. A null result stays null.
        final VastModel vastLoadableResult =
                vastLoadable.getResult() == null
                        ? null :
                        vastLoadable.getResult()
                                .newBuilder()
                                .setVastMediaModel(
                                        new VastModel.Setter<VastMediaModel.Builder>() {
                                            @Override
                                            public VastMediaModel.Builder set(
                                                    VastMediaModel.Builder builder) {
                                                return builder.setCacheStatus(
                                                        new CacheStatus(
                                                                CacheStatus.Status.STREAMING));
                                            }
                                        }
                                )
                                .build();
        vastModel = vastLoadableResult;

        // A load that yields no model counts as a failure, not a success.
        if (vastModel == null) {
            Logger.error("[Belbelix] failed to prepare vast model");
            mediationListener.onFailedToLoad(AdapterStatus.ERROR);
        } else {
            mediationListener.onBannerLoaded();
        }
    }

    @Override
    public void onLoadError(Loader.Loadable loadable, IOException error) {
        if (isDestroyed) {
            return;
        }

        Logger.error("[Belbelix] failed to prepare vast model", error);
        mediationListener.onFailedToLoad(AdapterStatus.ERROR);
    }

    @Override
    public void onStarted() {
        if (isDestroyed) {
            return;
        }

        // Playback start is reported as the banner being shown, together with the impression URLs.
        mediationListener.onBannerShow(callbacks.impressionUrls);
    }

    @Override
    public void showAd() {
        if (isDestroyed) {
            return;
        }

        if (vastModel == null) {
            Logger.error("[Belbelix] vastModel is not available");
        }

        // Passes this adapter as the activity callback, so the activity's click, start, complete,
        // close and error events return here.
        VastActivity.start(context, vastModel, closableAd, this);
    }

}
