/*
 * Loads an ad in two stages: a loader runs the getAd request, and when it completes, the first
 * command of an OK answer must be a show step, from which the subclass builds the inner adapter
 * that does the real load. Failures of the request stage go to the mediation listener as ERROR.
 * Once invalidateAd has set isDestroyed, later loader callbacks are dropped. Activity lifecycle
 * calls reach the inner adapter only after it exists.
 */
package com.belbelix.sdk.adapters;

import android.content.Context;

import com.belbelix.sdk.base.GetServerAdCommand;
import com.belbelix.sdk.base.MediationCommand;
import com.belbelix.sdk.base.ShowAdCommand;
import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.mediation.AdapterStatus;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationAdapter;
import com.belbelix.sdk.mediation.MediationListener;
import com.belbelix.sdk.network.GetAdLoadable;
import com.belbelix.sdk.network.Loader;
import com.belbelix.sdk.network.parsers.BaseResponse;
import com.belbelix.sdk.network.parsers.MediationResponse;

import java.io.IOException;

/**
 * A server-ad step: the getAd call brings the creative as a SHOW_AD step, which the format's own
 * adapter then loads and shows.
 */
public abstract class ServerAdMediationAdapter<L extends MediationListener, A extends MediationAdapter>
        implements MediationAdapter, Loader.Callback {

    protected final Context context;
    protected final GetServerAdCommand command;
    protected final L mediationListener;
    /**
     * Stays null until the getAd answer yields a show step; only onLoadCompleted sets it.
     */
    protected A adapter;
    protected boolean isDestroyed;
    private final GetAdLoadable getAdLoadable;
    /**
     * Created on the first loadAd and reused by later loads; invalidateAd releases and clears it.
     */
    private Loader loader;

    protected ServerAdMediationAdapter(Context context, GetServerAdCommand command, GetAdLoadable getAdLoadable,
                                       L mediationListener) {
        this.context = context;
        this.command = command;
        this.getAdLoadable = getAdLoadable;
        this.mediationListener = mediationListener;
    }

    /**
     * An InvalidConfigurationException thrown here is logged and reported as a failed load.
     */
    protected abstract A initBelbelixAdapter(ShowAdCommand command) throws InvalidConfigurationException;

    @Override
    public void loadAd() {
        if (isDestroyed) {
            return;
        }
        // The listener hears of the start on every load call, before the request runs.
        mediationListener.onStartLoad();
        if (loader == null) {
            loader = new Loader("Belbelix_Loader_ServerAd");
        }
        loader.startLoading(getAdLoadable, this);
    }

    @Override
    public void onLoadCompleted(Loader.Loadable loadable) {
        if (isDestroyed) {
            return;
        }
        final MediationResponse response = getAdLoadable.getResult();
        // Anything other than an OK answer whose first command is a show step counts as an error,
        // and later commands are ignored. For example, an OK answer with an empty command list
        // gives null, which fails the instanceof check below.
        final MediationCommand show = response.getStatus() == BaseResponse.Status.OK
                && !response.getMediationCommands().isEmpty() ? response.getMediationCommands().get(0) : null;
        if (!(show instanceof ShowAdCommand)) {
            mediationListener.onFailedToLoad(AdapterStatus.ERROR);
            return;
        }
        try {
            adapter = initBelbelixAdapter((ShowAdCommand) show);
            // The inner adapter is stored before its load starts, so invalidateAd and the
            // lifecycle calls can reach it while it is still loading.
            adapter.loadAd();
        } catch (InvalidConfigurationException e) {
            Logger.error(e.getMessage());
            mediationListener.onFailedToLoad(AdapterStatus.ERROR);
        }
    }

    @Override
    public void onLoadCanceled(Loader.Loadable loadable) {
        if (!isDestroyed) {
            mediationListener.onFailedToLoad(AdapterStatus.ERROR);
        }
    }

    @Override
    public void onLoadError(Loader.Loadable loadable, IOException error) {
        if (!isDestroyed) {
            Logger.error(error.getMessage());
            mediationListener.onFailedToLoad(AdapterStatus.ERROR);
        }
    }

    @Override
    public void invalidateAd() {
        // The flag is set first, so loader callbacks that still arrive are dropped.
        isDestroyed = true;
        getAdLoadable.cancelLoad();
        if (loader != null) {
            loader.release();
            loader = null;
        }
        if (adapter != null) {
            adapter.invalidateAd();
        }
    }

    @Override
    public void interruptLoadAd() {
        if (!isDestroyed) {
            // Invalidates before it reports the failure. A second call reports nothing, because
            // invalidateAd has already set isDestroyed.
            invalidateAd();
            mediationListener.onFailedToLoad(AdapterStatus.ERROR);
        }
    }

    @Override
    public void onActivityDestroyed() {
        // Lifecycle calls that come before the getAd answer have no inner adapter to reach, so
        // they are dropped.
        if (adapter != null) {
            adapter.onActivityDestroyed();
        }
    }

    @Override
    public void onActivityPaused() {
        if (adapter != null) {
            adapter.onActivityPaused();
        }
    }

    @Override
    public void onActivityResumed() {
        if (adapter != null) {
            adapter.onActivityResumed();
        }
    }
}
