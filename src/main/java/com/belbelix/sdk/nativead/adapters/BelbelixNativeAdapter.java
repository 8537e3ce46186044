/*
 * Turns one server-supplied native ad into a mediation adapter: it loads the ad's image resources,
 * can load VAST video, renders the ad into a NativeAdView, and reports load, show, click, close
 * and video events to the mediation listener. Loading runs in phases: loadAd starts the resource
 * load, onAllResourceLoaded hands the result to phasedListener, and when video is allowed
 * checkVideoAvailable loads the VAST markup. onVastLoaded or onVastFailedToLoad then report to
 * phasedListener.onVideoChecked, which ends in setVideoAvailable and completeLoading. adData is
 * replaced at each stage, including when media caching reports back through
 * VastMediaLoadingListener. Once invalidateAd sets isDestroyed, most outward callbacks are
 * dropped.
 */
package com.belbelix.sdk.nativead.adapters;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Printer;
import android.view.View;

import com.belbelix.sdk.mediation.AdapterStatus;
import com.belbelix.sdk.mediation.Dumpable;
import com.belbelix.sdk.mediation.ImpressionOptions;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.Latency;
import com.belbelix.sdk.mediation.Latent;
import com.belbelix.sdk.mediation.MediationLogger;
import com.belbelix.sdk.mediation.ViewImpressionTracker;
import com.belbelix.sdk.mediation.ViewImpressionTrackerManager;
import com.belbelix.sdk.mediation.VisibilityChecker;
import com.belbelix.sdk.nativead.NativeAdView;
import com.belbelix.sdk.nativead.R;
import com.belbelix.sdk.nativead.internal.listeners.CacheListener;
import com.belbelix.sdk.nativead.internal.listeners.MediaListener;
import com.belbelix.sdk.nativead.mediation.NativeAdVastCacheLoader;
import com.belbelix.sdk.nativead.mediation.NativeAdVastLoader;
import com.belbelix.sdk.nativead.mediation.NativeMediationAdapter;
import com.belbelix.sdk.nativead.mediation.NativeMediationListener;
import com.belbelix.sdk.nativead.mediation.PhasedLoadable;
import com.belbelix.sdk.nativead.model.AdData;
import com.belbelix.sdk.nativead.vast.NativeVastPlayerView;
import com.belbelix.sdk.nativeassets.mediation.NativeAdResourceLoader;
import com.belbelix.sdk.nativeassets.model.NativeAdData;
import com.belbelix.sdk.network.parsers.Callbacks;
import com.belbelix.sdk.vast.EventManager;
import com.belbelix.sdk.vast.EventSubscriber;
import com.belbelix.sdk.vast.VastMediaLoadingEventSubscriber;
import com.belbelix.sdk.vast.domain.CacheStatus;
import com.belbelix.sdk.vast.domain.VastMediaModel;
import com.belbelix.sdk.vast.domain.VastModel;
import com.belbelix.sdk.vast.player.VastPlayer;
import com.belbelix.sdk.vast.player.tracking.EventTracker;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements every collaborator's listener interface, so loaders, trackers, media layouts and
 * clicked views all call back into this one object and share adData and isDestroyed.
 */
public class BelbelixNativeAdapter implements View.OnClickListener, Dumpable,
        Latent, ViewImpressionTracker.Listener, CacheListener, MediaListener,
        NativeAdVastLoader.Listener, NativeMediationAdapter, PhasedLoadable,
        PhasedLoadable.Listener, NativeAdResourceLoader.Listener {

    @NonNull
    private final Context context;
    @NonNull
    private final NativeMediationListener mediationListener;
    @NonNull
    private final MediationLogger mediationLogger;
    /**
     * Never null after construction: when no external listener is given this adapter stands in, so
     * phase results loop back into its own onResourcesLoaded and onVideoChecked.
     */
    @NonNull
    private final PhasedLoadable.Listener phasedListener;
    /**
     * Server data whose inner adData is what the resource loader fetches; it also opens the click
     * destination.
     */
    @NonNull
    private final NativeAdData nativeAdData;
    @NonNull
    private final Callbacks callbacks;
    @NonNull
    private final NativeAdVastLoader vastLoader;
    @NonNull
    private final ViewImpressionTrackerManager impressionTrackerManager;
    @NonNull
    private final NativeAdVastCacheLoader vastCacheLoader;
    @NonNull
    private final MediaLayoutListenerManager mediaLayoutListenerManager;
    @NonNull
    private final NativeAdResourceLoader resourceLoader;
    /**
     * Times the CDN resource load, from loadAdResources until onAllResourceLoaded or
     * onFailedToLoad.
     */
    @NonNull
    private final Latency.Builder latency;

    /**
     * Null until resources load; each later stage (VAST load, cache success or failure) replaces
     * it with a fuller copy, and renderAdView refuses to draw while it is null.
     */
    @Nullable private AdData adData;
    /**
     * Registered with the EventManager singleton in setVideoAvailable; kept so invalidateAd can
     * unsubscribe it.
     */
    @Nullable private EventSubscriber mediaLoadingEventSubscriber;

    /**
     * Set only by invalidateAd and never cleared, so an invalidated adapter stays silent for good.
     */
    private boolean isDestroyed;
    private final boolean videoAllowed;
    /**
     * Set by setVideoAvailable and forced false by onCacheFailed.
     */
    private boolean videoAvailable;

    public BelbelixNativeAdapter(@NonNull final Context context,
                                  @NonNull final NativeAdData nativeAdData,
                                  @NonNull final Callbacks callbacks,
                                  boolean videoAllowed,
                                  @Nullable final PhasedLoadable.Listener phasedListener,
                                  @NonNull final NativeMediationListener mediationListener,
                                  @NonNull MediationLogger mediationLogger) throws InvalidConfigurationException {
        // Builds the default resource loader, cache loader and latency builder; the
        // package-private constructor lets these be injected instead.
        this(context, nativeAdData, callbacks, videoAllowed, new NativeAdResourceLoader(context),
                new NativeAdVastCacheLoader(context), new Latency.Builder(),
                phasedListener, mediationListener, mediationLogger);
    }

    BelbelixNativeAdapter(@NonNull final Context context,
                           @NonNull final NativeAdData nativeAdData,
                           @NonNull final Callbacks callbacks,
                           boolean videoAllowed,
                           @NonNull final NativeAdResourceLoader resourceLoader,
                           @NonNull NativeAdVastCacheLoader vastCacheLoader,
                           @NonNull final Latency.Builder latency,
                           @Nullable final PhasedLoadable.Listener phasedListener,
                           @NonNull final NativeMediationListener mediationListener,
                           @NonNull MediationLogger mediationLogger) throws InvalidConfigurationException {
        // Rejects missing server data before any loader or tracker is created.
        if (nativeAdData == null) {
            throw new InvalidConfigurationException("Received wrong data for server native controller");
        }
        this.videoAllowed = videoAllowed;
        this.context = context;
        this.mediationListener = mediationListener;
        this.mediationLogger = mediationLogger;
        // With no external listener the adapter drives its own phases, from resources through the
        // video check to onBannerLoaded.
        this.phasedListener = phasedListener == null ? this : phasedListener;
        this.nativeAdData = nativeAdData;
        this.callbacks = callbacks;
        this.resourceLoader = resourceLoader;
        this.latency = latency;
        this.vastLoader = new NativeAdVastLoader(context);
        this.impressionTrackerManager = new ViewImpressionTrackerManager();
        this.vastCacheLoader = vastCacheLoader;
        this.mediaLayoutListenerManager = new MediaLayoutListenerManager();
    }

    /**
     * Finds a media layout left by an earlier render through the fixed id that MediaLayout.Builder
     * assigns, clears its player and listener, then detaches it so the old player stops calling
     * back.
     */
    private static void clearFromMediaView(@NonNull final NativeAdView adView) {
        final MediaLayout mediaLayout = (MediaLayout) adView.findViewById(R.id.avo_nativead_media_view);
        if (mediaLayout != null) {
            mediaLayout.clear();
            mediaLayout.removeAllViews();
            adView.removeView(mediaLayout);
        }
    }

    /**
     * Returns null when the media model needs no subscriber; setVideoAvailable then starts no
     * caching and subscribes nothing.
     */
    private static EventSubscriber buildVastMediaLoadingEventSubscriber(
            @NonNull final VastMediaModel vastMediaModel,
            @NonNull VastMediaLoadingListener loadingEventSubcriberListener) {
        if (!vastMediaModel.isVastEventSubscriberRequired()) {
            return null;
        }
        final VastMediaLoadingEventSubscriber vastMediaLoadingEventSubscriber = new VastMediaLoadingEventSubscriber(vastMediaModel.mediaUrl);
        vastMediaLoadingEventSubscriber.setListener(loadingEventSubcriberListener);
        return vastMediaLoadingEventSubscriber;
    }

    private void setClickEvent(@NonNull final Collection<View> clickableViews) {
        for (View clickableView : clickableViews) {
            clickableView.setOnClickListener(this);
        }
    }

    @Override
    public void checkVideoAvailable(@NonNull PhasedLoadable.Listener listener) {
        // VAST loading runs only when adData exists and carries non-empty VAST XML; otherwise the
        // given listener hears "no video" at once, which is also what happens when resources have
        // not loaded yet.
        if (adData != null && adData.vastTag != null && !TextUtils.isEmpty(adData.vastTag.xml)) {
            // The result arrives at onVastLoaded or onVastFailedToLoad, which report to
            // phasedListener rather than to the listener argument.
            vastLoader.load(adData, this);
        } else {
            listener.onVideoChecked(false, this);
        }
    }

    @Override
    public void clear() {
        // Releases impression tracking and every rendered media layout but leaves isDestroyed
        // alone, so the adapter can render again.
        impressionTrackerManager.clear();
        mediaLayoutListenerManager.clear();
    }

    @Override
    public void completeLoading() {
        // Last step of a successful load; after invalidation the loaded event is not sent.
        if (!isDestroyed) {
            mediationListener.onBannerLoaded();
        }
    }

    @Override
    public void dump(@NonNull Printer printer, @NonNull String prefix) {
        // Prints the state flags and identity hash so that several adapters can be told apart,
        // then dumps impression tracker state under the same prefix.
        printer.println(prefix + "BelbelixNativeAdapter (" + toString() + ") {"
                + Integer.toHexString(System.identityHashCode(this)) + "}");
        impressionTrackerManager.dump(printer, prefix);
    }

    @NonNull
    @Override
    public Latency getLatency() {
        // Builds a fresh Latency on each call, so it reflects whatever has been measured so far.
        return latency.build();
    }

    @Nullable
    EventSubscriber getMediaLoadingEventSubscriber() {
        return mediaLoadingEventSubscriber;
    }

    @Override
    public int getUniqueId() {
        // Must stay equal to ServerAdNativeMediationAdapter.getUniqueId, which returns the same
        // constant.
        return 3;
    }

    @Override
    public void interruptLoadAd() {
        // Tears down first so that callbacks from loaders still running are ignored, then reports
        // ERROR; a second call does nothing because isDestroyed is already set.
        if (!isDestroyed) {
            invalidateAd();
            mediationListener.onFailedToLoad(AdapterStatus.ERROR);
        }
    }

    @Override
    public void invalidateAd() {
        // The flag is set before anything is released, so callbacks triggered during release are
        // dropped.
        isDestroyed = true;
        resourceLoader.release();
        EventManager.getInstance().unsubscribe(mediaLoadingEventSubscriber);
        clear();
    }

    @Override
    public boolean isVideoAllowed() {
        return videoAllowed;
    }

    @Override
    public boolean isVideoAvailable() {
        return videoAvailable;
    }

    @Override
    public void loadAd() {
        loadAdResources(phasedListener);
    }

    @Override
    public void loadAdResources(@NonNull PhasedLoadable.Listener listener) {
        // After invalidation nothing loads and onStartLoad is not sent.
        if (!isDestroyed) {
            mediationListener.onStartLoad();
            latency.startCdnMeasure();
            // Results come back to this adapter's onAllResourceLoaded or onFailedToLoad.
            resourceLoader.load(nativeAdData.adData, this);
        }
    }

    @Override
    public void onActivityDestroyed() {
        invalidateAd();
    }

    /**
     * Pause and resume need no action here; only destruction changes state.
     */
    @Override
    public void onActivityPaused() {

    }

    @Override
    public void onActivityResumed() {

    }

    @Override
    public void onAllResourceLoaded(@NonNull NativeAdData.AdData adData) {
        // Wraps the loaded core data into a new AdData, replacing any earlier value, before the
        // phase listener decides what comes next.
        latency.stopCdnMeasure();
        this.adData = new AdData.Builder(adData).build();
        phasedListener.onResourcesLoaded(this);
    }

    // CacheListener
    @Override
    public void onCacheFailed(@NonNull AdData adData) {
        // Keeps the copy with ERROR cache status and marks video unavailable.
        this.adData = adData;
        this.videoAvailable = false;
    }

    // CacheListener
    @Override
    public void onCacheLoaded(@NonNull AdData adData) {
        // Only swaps in the copy that holds the LOADED status and local path; videoAvailable keeps
        // its value.
        this.adData = adData;
    }

    @Override
    public void onClick(final View v) {
        if (!isDestroyed) {
            // Reports the click with both URL lists from the server callbacks, then opens the ad's
            // destination.
            mediationListener.onBannerClicked(callbacks.clickUrls, callbacks.impressionUrls);
            nativeAdData.openDestinationUrl(context);
        }
    }

    @Override
    public void onClose() {
        if (!isDestroyed) {
            mediationListener.onBannerClose();
        }
    }

    @Override
    public void onFailedToLoad(@NonNull IOException ex) {
        if (!isDestroyed) {
            latency.stopCdnMeasure();
            mediationLogger.error("[Belbelix] failed to load images", ex);
            mediationListener.onFailedToLoad(AdapterStatus.ERROR);
        }
    }

    @Override
    public void onResourcesLoaded(@NonNull PhasedLoadable loadable) {
        if (!isDestroyed) {
            // With video disallowed, loading ends here; otherwise the video check runs with this
            // adapter as listener.
            if (videoAllowed) {
                checkVideoAvailable(this);
            } else {
                mediationListener.onBannerLoaded();
            }
        }
    }

    @Override
    public void onVastFailedToLoad(@NonNull IOException ex) {
        // A VAST failure counts as "no video".
        phasedListener.onVideoChecked(false, this);
    }

    @Override
    public void onVastLoaded(@NonNull AdData adData) {
        if (isDestroyed) {
            return;
        }
        this.adData = adData;
        // Video counts as available only when the parsed VAST produced a media model; for example,
        // VAST markup with no usable media gives onVideoChecked(false).
        if (this.adData.getMediaModel() != null) {
            phasedListener.onVideoChecked(true, this);
        } else {
            phasedListener.onVideoChecked(false, this);
        }
    }

    @Override
    public void onVideoChecked(boolean isVideoAvailable, @NonNull PhasedLoadable loadable) {
        // Records availability first, which may start media caching, and only then reports the ad
        // as loaded.
        setVideoAvailable(isVideoAvailable);
        completeLoading();
    }

    @Override
    public void onVideoCompleted() {
        if (!isDestroyed) {
            mediationListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoStarted() {
        if (!isDestroyed) {
            // Video start and recordImpression both call onBannerShow with the same impression
            // URLs.
            mediationListener.onBannerShow(callbacks.impressionUrls);
        }
    }

    // ViewImpressionTracker.Listener
    @Override
    public void recordImpression(final View view) {
        // Called by the impression tracker once the rendered view meets the given visibility
        // options.
        if (!isDestroyed) {
            mediationListener.onBannerShow(callbacks.impressionUrls);
        }
    }

    @Override
    public void renderAdView(@NonNull NativeAdView adView,
                             @NonNull VisibilityChecker visibilityChecker,
                             @NonNull ImpressionOptions impressionOptions) {
        if (adData == null) {
            mediationLogger.error("[Belbelix] nativeAd is not available for showing");
            return;
        }

        // The local adData is the core ad content; this.adData keeps the full model, including
        // VAST.
        final NativeAdData.AdData adData = this.adData.coreAdData;
        final VastModel vastModel = this.adData.getVastModel();

        // Removes any earlier media layout so that rendering into the same view twice does not
        // stack two players.
        clearFromMediaView(adView);

        final MediaLayout mediaLayout;
        // Ignores videoAvailable: if video is allowed, the view has a media container and a VAST
        // model exists, a player is built; without a container the ad renders static with
        // mediaLayout null.
        final boolean canShowMedia = videoAllowed && adView.getMediaContainerView() != null && vastModel != null;
        if (canShowMedia) {
            mediaLayout = new MediaLayout.Builder()
                    .setMediaListener(this)
                    .setVastPlayerView(new NativeVastPlayerView.Builder()
                            .setVastPlayer(VastPlayer.buildDefault(context))
                            .setTracker(EventTracker.buildDefault(vastModel))
                            .setVastModel(vastModel))
                    .build(adView.getContext());
            // build returns null when the player view builder yields no view; the ad still renders
            // without media.
            if (mediaLayout == null) {
                mediationLogger.error("[Belbelix] nativeAd was unable to construct MediaLayout");
            } else {
                // Registered so that clear() later releases this layout's player.
                mediaLayoutListenerManager.add(mediaLayout, this);
                // The static image is the fallback that MediaLayout shows on player error; clicks
                // on it go to onClick.
                mediaLayout.setImage(adData.image != null ? adData.image.drawable : null, this);
            }
        } else {
            mediaLayout = null;
        }

        adView.renderAdData(adData, null, mediaLayout);

        // add returns false when tracking cannot be set up; rendering and click wiring still go
        // on.
        if (!impressionTrackerManager.add(adView, this, impressionOptions, visibilityChecker)) {
            mediationLogger.error("[Belbelix] nativeAd was unable to track impression");
        }

        setClickEvent(adView.getClickableViews());
    }

    @Override
    public void setVideoAvailable(boolean isVideoAvailable) {
        final VastMediaModel vastMediaModel;

        // All three must hold: video allowed, caller reports it available, and adData present with
        // a media model; for example, setVideoAvailable(true) before resources load leaves adData
        // null and gives false.
        if (videoAllowed && isVideoAvailable && adData != null) {
            vastMediaModel = adData.getMediaModel();
        } else {
            vastMediaModel = null;
        }

        if (vastMediaModel != null) {
            videoAvailable = true;

            // The listener captures adData as it is now, so cache results rebuild from this
            // snapshot and overwrite any adData set in between.
            mediaLoadingEventSubscriber =
                    buildVastMediaLoadingEventSubscriber(vastMediaModel,
                            new VastMediaLoadingListener(adData, this));

            // Without a subscriber, video still counts as available but no caching is started.
            if (mediaLoadingEventSubscriber != null) {
                vastCacheLoader.load(vastMediaModel);
                EventManager.getInstance().subscribe(mediaLoadingEventSubscriber,
                        VastMediaLoadingEventSubscriber.getEventActions());
            }
        } else {
            videoAvailable = false;
        }
    }

    @Override
    public String toString() {
        return super.toString() + "; isDestroyed:" + isDestroyed + "; isVideoAllowed:" + videoAllowed + "; isVideoAvailable:" + videoAvailable;
    }

    /**
     * Remembers the media layouts created by renders so that clear() can release each one; the
     * stored listener values are not read.
     */
    private static class MediaLayoutListenerManager {

        final Map<MediaLayout, MediaListener> mediaLayoutListenerMap;

        MediaLayoutListenerManager() {
            this.mediaLayoutListenerMap = new HashMap<MediaLayout, MediaListener>();
        }

        public void add(@NonNull final MediaLayout mediaLayout, @NonNull final MediaListener mediaListener) {
            this.mediaLayoutListenerMap.put(mediaLayout, mediaListener);
        }

        public void clear() {
            // Clears each layout's player and listener before forgetting it.
            for (MediaLayout layout : mediaLayoutListenerMap.keySet()) {
                layout.clear();
            }
            mediaLayoutListenerMap.clear();
        }
    }

    /**
     * Turns cache events for one media URL into updated AdData copies passed to the CacheListener,
     * which is the adapter.
     */
    private static class VastMediaLoadingListener implements VastMediaLoadingEventSubscriber.Listener {
        @NonNull
        private final AdData adData;
        @NonNull
        private final CacheListener cacheListener;

        VastMediaLoadingListener(@NonNull final AdData adData, @NonNull final CacheListener cacheListener) {
            this.adData = adData;
            this.cacheListener = cacheListener;
        }

        /**
         * Builds a copy of adData through newBuilder with only the media model's cache status
         * changed, going down through nested setters from VastTag to VastModel to VastMediaModel.
         */
        private AdData updateCacheStatus(@NonNull final CacheStatus cacheStatus) {
            return adData.newBuilder()
                    .setVastTag(new NativeAdData.Setter<AdData.VastTag.Builder>() {
                        @Override
                        public AdData.VastTag.Builder set(@NonNull AdData.VastTag.Builder builder) {
                            return builder.setVast(new VastModel.Setter<VastModel.Builder>() {
                                @Override
                                public VastModel.Builder set(@NonNull VastModel.Builder builder) {
                                    return builder.setVastMediaModel(new VastModel.Setter<VastMediaModel.Builder>() {
                                        @Override
                                        public VastMediaModel.Builder set(@NonNull VastMediaModel.Builder builder) {
                                            return builder.setCacheStatus(cacheStatus);
                                        }
                                    });
                                }
                            });
                        }
                    }).build();
        }

        @Override
        public void onError(@NonNull final String mediaUrl, @NonNull final String error) {
            // The error text is dropped; only the ERROR status is carried into onCacheFailed.
            cacheListener.onCacheFailed(updateCacheStatus(new CacheStatus(CacheStatus.Status.ERROR)));
        }

        @Override
        public void onLoaded(@NonNull final String mediaUrl, @NonNull final String localPath) {
            // The local file path is stored in the LOADED status.
            cacheListener.onCacheLoaded(updateCacheStatus(new CacheStatus(CacheStatus.Status.LOADED, localPath)));
        }
    }
}
