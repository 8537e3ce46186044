package com.belbelix.sdk.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.belbelix.sdk.banner.adapters.BelbelixBannerAdapter;
import com.belbelix.sdk.banner.adapters.ServerAdBannerMediationAdapter;
import com.belbelix.sdk.banner.listeners.BannerAdCallback;
import com.belbelix.sdk.banner.mediation.BannerMediationAdapter;
import com.belbelix.sdk.banner.mediation.BannerMediationAdapterRegistry;
import com.belbelix.sdk.banner.mediation.BannerMediationListener;
import com.belbelix.sdk.base.AdState;
import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.base.BaseAd;
import com.belbelix.sdk.base.BaseMediationAdapterListener;
import com.belbelix.sdk.base.GetClientAdCommand;
import com.belbelix.sdk.base.GetServerAdCommand;
import com.belbelix.sdk.base.MediationCommand;
import com.belbelix.sdk.base.ShowAdCommand;
import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.device.DeviceUtils;
import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.mediation.AdRequestData;
import com.belbelix.sdk.mediation.BannerSize;
import com.belbelix.sdk.mediation.ImpressionOptions;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationAdapterFactory;
import com.belbelix.sdk.mediation.MediationLogger;
import com.belbelix.sdk.mediation.ResponseStatus;
import com.belbelix.sdk.mediation.ViewVisibilityTracker;
import com.belbelix.sdk.mediation.VisibilityChecker;
import com.belbelix.sdk.mediation.VisibilityOptions;
import com.belbelix.sdk.network.GetAdCall;
import com.belbelix.sdk.network.GetAdLoadable;
import com.belbelix.sdk.network.http.HttpClient;
import com.belbelix.sdk.network.parsers.MediationResponse;
import com.belbelix.sdk.user.UserDataStorage;

/**
 * A banner that reloads on a RefreshController timer. Its impression is registered only once the
 * container view passes the visibility check, either at once or later through
 * ViewVisibilityTracker.
 */
class BannerAdImpl extends BaseAd<BannerMediationAdapter>
        implements BannerAd, RefreshController.Listener, ViewVisibilityTracker.Listener {

    private final RefreshController refreshController;
    private final VisibilityChecker visibilityChecker;
    private final ViewGroup containerView;

    @VisibleForTesting
    ViewVisibilityTracker visibilityTracker;

    private BannerAdCallback callback;

    BannerAdImpl(@NonNull final Activity activity,
                 @NonNull final ViewGroup containerView,
                 @NonNull final String adUnitId,
                 @NonNull final BannerSize bannerSize,
                 @NonNull final RefreshController refreshController,
                 @NonNull final VisibilityChecker visibilityChecker,
                 @NonNull final AdUnitStorage adUnitStorage) {
        super(activity,
                adUnitId,
                AdType.BANNER,
                bannerSize,
                BannerMediationAdapterRegistry.getAvailableAdapters(),
                adUnitStorage);
        this.containerView = containerView;
        this.refreshController = refreshController;
        this.visibilityChecker = visibilityChecker;

        // Refresh ticks arrive through onRefresh(), which reloads the ad.
        refreshController.setListener(this);
    }

    /**
     * Destroys and forgets any pending tracker, so an old tracker cannot call onViewVisible for a
     * later ad state.
     */
    private void clearVisibilityTracker() {
        if (visibilityTracker != null) {
            visibilityTracker.destroy();
            visibilityTracker = null;
        }
    }

    @NonNull
    @Override
    protected BannerMediationAdapter buildMediationAdapter(
            final MediationCommand command) throws InvalidConfigurationException {
        final BannerMediationListener bannerMediationListener =
                new BannerMediationAdapterListener(command);
        return command.buildMediationAdapter(new BannerMediationAdapterFactory(bannerMediationListener));
    }

    @Override
    public BannerSize getBannerSize() {
        return bannerSize;
    }

    @Override
    public BannerAdCallback getCallback() {
        return callback;
    }

    @Override
    public ViewGroup getContainerView() {
        return containerView;
    }

    ViewVisibilityTracker getVisibilityTracker(final VisibilityOptions visibilityOptions) {
        return ViewVisibilityTracker.from(containerView, visibilityOptions, visibilityChecker);
    }

    @Override
    public boolean isAutoRefreshEnabled() {
        return refreshController.isEnabled();
    }

    @Override
    protected void loadMediationSuccess(@NonNull final MediationResponse mediationResponse) {
        // The response gives the interval in seconds; for example, 45 becomes 45000 ms. A value of
        // 0 or less makes RefreshController fall back to its 30 s default.
        refreshController.setRefreshIntervalMillis(mediationResponse.getRefreshInterval() * 1000);
        super.loadMediationSuccess(mediationResponse);
    }

    @Override
    protected void notifyOnAdClicked() {
        clearVisibilityTracker();
        if (callback != null) {
            callback.onAdClicked(this);
        }
    }

    @Override
    protected void notifyOnAdClosed() {
        clearVisibilityTracker();
        if (callback != null) {
            callback.onAdClosed(this);
        }
    }

    @Override
    protected void notifyOnAdFailed(@NonNull final ResponseStatus responseStatus) {
        clearVisibilityTracker();
        // A failed load still marks refreshing as started, so another load follows after the
        // interval if the other flags allow it.
        refreshController.start();
        if (callback != null) {
            callback.onAdFailed(this, responseStatus);
        }

    }

    @Override
    protected void notifyOnAdLoaded() {
        clearVisibilityTracker();
        final ImpressionOptions impressionOptions = adUnitStorage.getImpressionOptions();

        // If the container is already visible, the impression counts now. Otherwise it waits for
        // the tracker's onViewVisible.
        if (visibilityChecker.isVisible(containerView, impressionOptions)) {
            registerImpression();
        } else {
            visibilityTracker = getVisibilityTracker(impressionOptions);
            if (visibilityTracker != null) {
                visibilityTracker.setListener(this);
            } else {
                // No tracker could be built for the container, so the impression could never be
                // counted. This reports failure, which also starts the refresh timer; onAdLoaded
                // is still delivered below.
                notifyOnAdFailed(ResponseStatus.ERROR);
            }
        }

        if (callback != null) {
            callback.onAdLoaded(this);
        }
    }

    @Override
    protected void notifyOnAdOpened() {
        clearVisibilityTracker();
        // This only re-evaluates the timer with the current flags. Unlike start(), it does not
        // mark refreshing as started.
        refreshController.updateRunning();
        if (callback != null) {
            callback.onAdOpened(this);
        }
    }

    @Override
    public void onActivityDestroyed() {
        super.onActivityDestroyed();
        refreshController.stop();
        clearVisibilityTracker();
    }

    @Override
    public void onActivityPaused() {
        super.onActivityPaused();
        refreshController.stop();
        // The tracker is kept but paused, so onActivityResumed can continue it.
        if (visibilityTracker != null) {
            visibilityTracker.stop();
        }
    }

    @Override
    public void onActivityResumed() {
        super.onActivityResumed();

        // This handles a return after a click. An interval of 0 makes the controller use its 30 s
        // default, and the ad is reloaded at once rather than waiting for the timer.
        if (adState == AdState.CLICK) {
            refreshController.setRefreshIntervalMillis(0);
            reloadAd();
        }

        refreshController.resume();
        if (visibilityTracker != null) {
            visibilityTracker.resume();
        }
    }

    @Override
    public void onRefresh() {
        reloadAd();
    }

    /**
     * stop() sets the stopped flag, and only resume() clears it. Refreshing stays off until the
     * activity resumes, even after the view becomes visible again.
     */
    @Override
    public void onViewInvisible(View view) {
        refreshController.stop();
    }

    @Override
    public void onViewVisible(View view) {
        registerImpression();
    }

    /**
     * The refresh timer is started whether or not the impression can be recorded. The adapter is
     * told only when the ad is ready and an adapter exists.
     */
    void registerImpression() {
        refreshController.start();
        if (isReady() && adapter != null) {
            adapter.registerImpression();
        } else {
            Logger.info("Can't show ad ID: " + adUnitId + ". Cause it's not ready. State is " + adState);
        }
    }

    @Override
    public void reloadAd() {
        loadAd();
    }

    @Override
    public void setAutoRefreshEnabled(boolean autoRefreshEnabled) {
        refreshController.enable(autoRefreshEnabled);
        Logger.debug("Auto refresh for banner set to " + autoRefreshEnabled);
    }

    @Override
    public void setCallback(@Nullable final BannerAdCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds an adapter for each kind of mediation command. All of them share the listener that
     * reports back into this banner.
     */
    @VisibleForTesting
    class BannerMediationAdapterFactory extends MediationAdapterFactory<BannerMediationAdapter> {

        private final BannerMediationListener listener;
        private final Activity activity;

        private BannerMediationAdapterFactory(BannerMediationListener listener) {
            this.listener = listener;
            // This assumes BaseAd's context is the Activity given to the constructor. Anything
            // else fails here with a ClassCastException.
            this.activity = (Activity) context;
        }

        @NonNull
        @Override
        public BannerMediationAdapter build(GetClientAdCommand command) throws InvalidConfigurationException {
            final String network = command.getAdNetworkId();
            final AdRequestData adRequestData = new AdRequestData.Builder()
                    .setUserProfile(UserDataStorage.getInstance().getUserData())
                    .setBannerSize(bannerSize)
                    .setLocation(DeviceUtils.getLocation(context.getApplicationContext()))
                    .setServerParameters(command.getAdNetworkSettings())
                    .build();

            return BannerMediationAdapterRegistry.build(network,
                    activity,
                    containerView,
                    adRequestData,
                    listener,
                    MediationLogger.LOGGER);
        }

        @NonNull
        @Override
        public BannerMediationAdapter build(GetServerAdCommand command) throws InvalidConfigurationException {
            String request = command.getRequestData();
            String token = command.getMediationToken();
            // The server call needs both the request payload and the mediation token.
            // TextUtils.isEmpty rejects null as well as "".
            if (TextUtils.isEmpty(request) || TextUtils.isEmpty(token)) {
                throw new InvalidConfigurationException("Not all mandatory parameters are present");
            }
            GetAdCall call = new GetAdCall(adUnitId,
                    BannerMediationAdapterRegistry.getAvailableAdapters(),
                    AdType.BANNER,
                    bannerSize, token, request,
                    adUnitStorage,
                    new HttpClient());

            return new ServerAdBannerMediationAdapter(activity,
                    containerView,
                    command,
                    new GetAdLoadable(activity, call),
                    listener);
        }

        @NonNull
        @Override
        public BannerMediationAdapter build(ShowAdCommand command) throws InvalidConfigurationException {
            return new BelbelixBannerAdapter(activity,
                    containerView,
                    command.getHtml(),
                    command.getCallbacks(),
                    listener);
        }
    }

    /**
     * Routes adapter events for one command back to this banner.
     */
    private final class BannerMediationAdapterListener
            extends BaseMediationAdapterListener<BannerMediationAdapter, BannerAdImpl>
            implements BannerMediationListener {

        private BannerMediationAdapterListener(@NonNull final MediationCommand command) {
            super(BannerAdImpl.this, command);
        }
    }
}
