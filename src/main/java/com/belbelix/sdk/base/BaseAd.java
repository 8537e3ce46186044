/*
 * Drives one ad's load. loadAd asks the mediation or Izanagi endpoint for a waterfall,
 * loadMediationSuccess queues its steps, and loadNextStep builds each step's adapter in turn. The
 * adapter listeners report back through onStepLoaded and onStepFailed, which either swap in the
 * loaded adapter or move on to the next step. There are two adapter slots, the shown one and the
 * loading one, so a reload can run without taking down the ad on screen. When no step loads, or
 * the request fails, the load ends in loadMediationFailure.
 */
package com.belbelix.sdk.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belbelix.sdk.Belbelix;
import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.mediation.BannerSize;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationAdapter;
import com.belbelix.sdk.mediation.ResponseStatus;
import com.belbelix.sdk.network.IzanagiCall;
import com.belbelix.sdk.network.Loader;
import com.belbelix.sdk.network.MediationCall;
import com.belbelix.sdk.network.MediationLoadable;
import com.belbelix.sdk.network.ServerException;
import com.belbelix.sdk.network.http.HttpClient;
import com.belbelix.sdk.network.parsers.BaseResponse;
import com.belbelix.sdk.network.parsers.MediationResponse;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Set;
import java.util.UUID;

/**
 * The load of every format: the mediation call, then the waterfall, one step after another until
 * an adapter loads; the ad shows the adapter that loaded last.
 */
public abstract class BaseAd<A extends MediationAdapter> implements Ad {

    /**
     * Shared by all ads; the adapter listeners post their events here, so the state changes they
     * cause run on the main thread.
     */
    protected static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    protected final Context context;
    protected final String adUnitId;
    protected final AdType adType;
    protected final BannerSize bannerSize;
    protected final Set<String> availableAdapters;
    protected final AdUnitStorage adUnitStorage;
    /**
     * A random id for each ad instance, different even for two ads of the same unit.
     */
    public final String id = UUID.randomUUID().toString();

    /** The adapter whose ad is loaded and shown. */
    public A adapter;
    /** The adapter of the step that is loading. */
    protected A newAdapter;
    protected AdState adState = AdState.INITIAL;

    /**
     * The step whose adapter is held in adapter. Listeners compare against it by identity to tell
     * current events from stale ones.
     */
    MediationCommand adapterCommand;
    /**
     * The step now loading; only events whose command is this exact object can complete or fail
     * the load.
     */
    MediationCommand newAdapterCommand;
    /**
     * The steps still to try, in the order the answer listed them.
     */
    private final LinkedList<MediationCommand> steps = new LinkedList<>();
    private Loader loader;

    protected BaseAd(Context context, String adUnitId, AdType adType, BannerSize bannerSize,
                     Set<String> availableAdapters, AdUnitStorage adUnitStorage) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adType = adType;
        this.bannerSize = bannerSize;
        this.availableAdapters = availableAdapters;
        this.adUnitStorage = adUnitStorage;
    }

    protected abstract A buildMediationAdapter(MediationCommand mediationCommand) throws InvalidConfigurationException;

    protected abstract void notifyOnAdLoaded();

    protected abstract void notifyOnAdFailed(ResponseStatus status);

    protected abstract void notifyOnAdOpened();

    protected abstract void notifyOnAdClosed();

    protected abstract void notifyOnAdClicked();

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public Context getContext() {
        return context;
    }

    protected void setAdState(AdState adState) {
        this.adState = adState;
    }

    @Override
    public boolean isReady() {
        // Needs both an adapter and a showable state. For example, a reload that failed leaves the
        // old adapter in place with state FAILED, and the ad is not ready.
        return adapter != null && (adState == AdState.LOADED || adState == AdState.SHOWN || adState == AdState.CLICK);
    }

    /**
     * Starts a load unless one is running.
     */
    public void loadAd() {
        // A second call while loading is ignored. A call from LOADED, SHOWN, CLICK or FAILED
        // starts a reload, and the current adapter is kept until a new one loads.
        if (adState == AdState.LOADING || adState == AdState.DESTROYED) {
            return;
        }
        adState = AdState.LOADING;
        loadMediation();
    }

    /**
     * Unlike loadAd, this sets no state and skips the LOADING and DESTROYED guards.
     */
    public void loadMediation() {
        if (loader == null) {
            loader = new Loader("Belbelix_Loader_Mediation");
        }
        // The endpoint is chosen on every call, so the setting made in initialize applies to each
        // later load.
        final MediationCall call = Belbelix.isIzanagi()
                ? new IzanagiCall(adUnitId, availableAdapters, adType, bannerSize, adUnitStorage, new HttpClient())
                : new MediationCall(adUnitId, availableAdapters, adType, bannerSize, adUnitStorage, new HttpClient());
        loader.startLoading(new MediationLoadable(context, call), new Loader.Callback() {
            @Override
            public void onLoadCompleted(Loader.Loadable loadable) {
                final MediationResponse response = ((MediationLoadable) loadable).getResult();
                // An OK answer with no steps counts as EMPTY, the same as a non-OK answer or a
                // canceled load; only I/O errors give ERROR.
                if (response.getStatus() != BaseResponse.Status.OK || response.getMediationCommands().isEmpty()) {
                    loadMediationFailure(ResponseStatus.EMPTY);
                } else {
                    loadMediationSuccess(response);
                }
            }

            @Override
            public void onLoadCanceled(Loader.Loadable loadable) {
                loadMediationFailure(ResponseStatus.EMPTY);
            }

            @Override
            public void onLoadError(Loader.Loadable loadable, IOException error) {
                // Server errors log just their message; other I/O errors also log the stack trace.
                if (error instanceof ServerException) {
                    Logger.error(error.getMessage());
                } else {
                    Logger.error(error.getMessage(), error);
                }
                loadMediationFailure(ResponseStatus.ERROR);
            }
        });
    }

    protected void loadMediationSuccess(MediationResponse mediationResponse) {
        // Clearing first drops any steps left over from an earlier waterfall.
        steps.clear();
        steps.addAll(mediationResponse.getMediationCommands());
        loadNextStep();
    }

    /**
     * Builds and loads the next step's adapter; a step that can't be built is passed over. With no
     * step left the load has failed for want of an ad.
     */
    void loadNextStep() {
        if (adState == AdState.DESTROYED) {
            return;
        }
        MediationCommand command;
        // poll removes each step before it is tried, so a step that fails is never retried within
        // this waterfall.
        while ((command = steps.poll()) != null) {
            try {
                final A built = buildMediationAdapter(command);
                // Both fields are set before the adapter's load starts, because the listener
                // matches its events to newAdapterCommand.
                newAdapterCommand = command;
                newAdapter = built;
                Logger.debug("Loading ad ID: " + adUnitId + " from [" + command.getAdNetworkId() + "]");
                built.loadAd();
                return;
            } catch (InvalidConfigurationException e) {
                Logger.warn("Step [" + command.getAdNetworkId() + "] skipped: " + e.getMessage());
            }
        }
        newAdapter = null;
        newAdapterCommand = null;
        loadMediationFailure(ResponseStatus.EMPTY);
    }

    /**
     * The step's adapter has loaded: it replaces the adapter shown before.
     */
    void onStepLoaded(MediationCommand command) {
        // The old adapter is invalidated only when it is a different object from the one taking
        // its place.
        if (adapter != null && adapter != newAdapter) {
            adapter.invalidateAd();
        }
        adapter = newAdapter;
        adapterCommand = command;
        newAdapter = null;
        newAdapterCommand = null;
        // Once a step loads, the lower steps are dropped; the next load fetches a fresh waterfall.
        steps.clear();
        adState = AdState.LOADED;
        notifyOnAdLoaded();
    }

    void onStepFailed() {
        if (newAdapter != null) {
            // The failed adapter is invalidated before the next step is built.
            newAdapter.invalidateAd();
        }
        newAdapter = null;
        newAdapterCommand = null;
        loadNextStep();
    }

    protected void loadMediationFailure(ResponseStatus status) {
        // Steps are cleared even for a destroyed ad, but a destroyed ad gets no state change and
        // no callback.
        steps.clear();
        if (adState == AdState.DESTROYED) {
            return;
        }
        // Any shown adapter is kept; only the state records that the last load failed.
        adState = AdState.FAILED;
        notifyOnAdFailed(status);
    }

    /**
     * Drops the adapters; the ad can load again.
     */
    public void clear() {
        steps.clear();
        if (newAdapter != null) {
            newAdapter.invalidateAd();
        }
        if (adapter != null) {
            adapter.invalidateAd();
        }
        newAdapter = null;
        adapter = null;
        adapterCommand = null;
        newAdapterCommand = null;
        // The loader is left in place, so a later load reuses it.
        adState = AdState.INITIAL;
    }

    @Override
    public void destroy() {
        clear();
        // Set after clear, which on its own would leave INITIAL. From here on, loadAd and
        // loadNextStep return at once, and loadMediationFailure only clears the steps.
        adState = AdState.DESTROYED;
        if (loader != null) {
            loader.release();
            loader = null;
        }
    }

    /**
     * Activity destruction reaches both the shown and the loading adapter, while pause and resume
     * reach only the shown one.
     */
    public void onActivityDestroyed() {
        if (adapter != null) {
            adapter.onActivityDestroyed();
        }
        if (newAdapter != null) {
            newAdapter.onActivityDestroyed();
        }
    }

    public void onActivityPaused() {
        if (adapter != null) {
            adapter.onActivityPaused();
        }
    }

    public void onActivityResumed() {
        if (adapter != null) {
            adapter.onActivityResumed();
        }
    }
}
