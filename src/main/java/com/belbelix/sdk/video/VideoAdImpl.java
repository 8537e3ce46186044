/*
 * Video ad built on BaseAd. For each mediation command, it builds a mediation adapter through a
 * nested factory: client commands use the network registry, server commands use a server get-ad
 * call, and show commands use the VAST adapter. A nested listener turns the adapter's
 * video-complete event into a single onAdCompleted callback for each loaded ad. Each notify method
 * forwards to the VideoAdCallback, which setCallback can replace at any time. showAd only reaches
 * the adapter when the ad is ready.
 */
package com.belbelix.sdk.video;

import android.app.Activity;
import android.text.TextUtils;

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
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationAdapterFactory;
import com.belbelix.sdk.mediation.MediationLogger;
import com.belbelix.sdk.mediation.ResponseStatus;
import com.belbelix.sdk.network.GetAdCall;
import com.belbelix.sdk.network.GetAdLoadable;
import com.belbelix.sdk.network.http.HttpClient;
import com.belbelix.sdk.user.UserDataStorage;
import com.belbelix.sdk.video.adapters.BelbelixVideoAdapter;
import com.belbelix.sdk.video.adapters.ServerAdVideoMediationAdapter;
import com.belbelix.sdk.video.listeners.VideoAdCallback;
import com.belbelix.sdk.video.mediation.VideoMediationAdapter;
import com.belbelix.sdk.video.mediation.VideoMediationAdapterRegistry;
import com.belbelix.sdk.video.mediation.VideoMediationListener;

class VideoAdImpl extends BaseAd<VideoMediationAdapter> implements VideoAd {

    /**
     * The command picks one of the three build overloads, and each overload receives the listener
     * created for that command.
     */
    class VideoMediationAdapterFactory extends MediationAdapterFactory<VideoMediationAdapter> {

        private final Activity activity;

        private final VideoMediationListener listener;

        VideoMediationAdapterFactory(VideoMediationListener listener) {
            this.listener = listener;
            // The outer context is cast to Activity, which holds because the constructor only
            // accepts an Activity.
            this.activity = (Activity) context;
        }

        @Override
        public VideoMediationAdapter build(GetClientAdCommand command)
                throws InvalidConfigurationException {

            // Client-side networks receive the user profile, interstitial size, device location
            // and the command's network settings.
            final AdRequestData requestData =
                    new AdRequestData.Builder()
                            .setUserProfile(UserDataStorage.getInstance().getUserData())
                            .setBannerSize(BannerSize.BANNER_SIZE_INTERSTITIAL)
                            .setLocation(DeviceUtils.getLocation(activity.getApplicationContext()))
                            .setServerParameters(command.getAdNetworkSettings())
                            .build();

            return VideoMediationAdapterRegistry.build(
                    command.getAdNetworkId(),
                    activity,
                    requestData,
                    closeButtonEnabled,
                    listener,
                    MediationLogger.LOGGER);
        }

        @Override
        public VideoMediationAdapter build(GetServerAdCommand command)
                throws InvalidConfigurationException {

            final String requestData = command.getRequestData();
            final String token = command.getMediationToken();
            // A null or empty request data or token aborts adapter creation with
            // InvalidConfigurationException instead of starting a request.
            if (TextUtils.isEmpty(requestData) || TextUtils.isEmpty(token)) {
                throw new InvalidConfigurationException("Not all mandatory parameters are present");
            }

            final GetAdCall getAdCall =
                    new GetAdCall(
                            adUnitId,
                            VideoMediationAdapterRegistry.getAvailableAdapters(),
                            AdType.VIDEO,
                            BannerSize.BANNER_SIZE_INTERSTITIAL,
                            token,
                            requestData,
                            adUnitStorage,
                            new HttpClient());

            return new ServerAdVideoMediationAdapter(
                    activity, command, closeButtonEnabled, new GetAdLoadable(activity, getAdCall), listener);
        }

        @Override
        public VideoMediationAdapter build(ShowAdCommand command)
                throws InvalidConfigurationException {

            // Show commands already carry the VAST payload, so no network request is built for
            // them.
            return new BelbelixVideoAdapter(
                    activity, command.getVast(), closeButtonEnabled, listener, command.getCallbacks());
        }
    }

    class VideoMediationAdapterListener
            extends BaseMediationAdapterListener<VideoMediationAdapter, VideoAdImpl>
            implements VideoMediationListener {

        /**
         * This flag makes sure onAdCompleted fires at most once for each loaded ad.
         */
        private boolean isVideoCompleted;

        VideoMediationAdapterListener(MediationCommand mediationCommand) {
            super(VideoAdImpl.this, mediationCommand);
        }

        @Override
        protected void onBannerLoaded(MediationCommand mediationCommand) {
            // The flag is cleared on every load, so a video completed in an earlier load cannot
            // suppress completion of the next one.
            super.onBannerLoaded(mediationCommand);
            //reset flag
            isVideoCompleted = false;
        }

        @Override
        public final void onVideoComplete() {
            // Completion events from a command that the base class does not recognise as the
            // current one are dropped.
            if (isUnknownMediationCommand(mediationCommand)) {
                return;
            }

            onVideoComplete(mediationCommand);
        }

        final void onVideoComplete(MediationCommand command) {
            //discard multiple invocation
            if (isVideoCompleted) {
                return;
            }

            isVideoCompleted = true;

            Logger.info(
                    String.format("Ad video from [%s] network is completed", command.getAdNetworkId()));
            Logger.debug("With token: " + command.getMediationToken());
            // Delivery is posted to UI_HANDLER rather than called inline, so the callback runs on
            // that handler's thread.
            UI_HANDLER.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            notifyOnAdCompleted();
                        }
                    });
        }
    }

    private final boolean closeButtonEnabled;
    /**
     * This field is not final, because setCallback replaces it even while the ad is loading or
     * showing.
     */
    private VideoAdCallback callback;

    VideoAdImpl(Activity activity, String adUnitId, boolean closeButtonEnabled, VideoAdCallback callback) {
        super(
                activity,
                adUnitId,
                AdType.VIDEO,
                BannerSize.BANNER_SIZE_INTERSTITIAL,
                VideoMediationAdapterRegistry.getAvailableAdapters(),
                AdUnitStorage.getInstance(adUnitId, AdType.VIDEO));

        this.closeButtonEnabled = closeButtonEnabled;
        this.callback = callback;
    }

    private void notifyOnAdCompleted() {
        // The field is copied to a local, so that a setCallback(null) between the check and the
        // call cannot cause a NullPointerException. The same pattern is used in every notify
        // method.
        final VideoAdCallback callback = this.callback;
        if (callback != null) {
            callback.onAdCompleted(this);
        }
    }

    @Override
    protected VideoMediationAdapter buildMediationAdapter(MediationCommand mediationCommand)
            throws InvalidConfigurationException {

        // A new listener is created for each command, so each adapter gets its own completion flag
        // and command identity.
        final VideoMediationListener mediationListener =
                new VideoMediationAdapterListener(mediationCommand);

        return mediationCommand.buildMediationAdapter(
                new VideoMediationAdapterFactory(mediationListener));
    }

    @Override
    public boolean isCloseButtonEnabled() {
        return closeButtonEnabled;
    }

    @Override
    protected void notifyOnAdClicked() {
        final VideoAdCallback callback = this.callback;
        if (callback != null) {
            callback.onAdClicked(this);
        }
    }

    @Override
    protected void notifyOnAdClosed() {
        final VideoAdCallback callback = this.callback;
        if (callback != null) {
            callback.onAdClosed(this);
        }
    }

    @Override
    protected void notifyOnAdFailed(ResponseStatus responseStatus) {
        final VideoAdCallback callback = this.callback;
        if (callback != null) {
            callback.onAdFailed(this, responseStatus);
        }
    }

    @Override
    protected void notifyOnAdLoaded() {
        final VideoAdCallback callback = this.callback;
        if (callback != null) {
            callback.onAdLoaded(this);
        }
    }

    @Override
    protected void notifyOnAdOpened() {
        final VideoAdCallback callback = this.callback;
        if (callback != null) {
            callback.onAdOpened(this);
        }
    }

    @Override
    public void onActivityResumed() {
        // A CLICK state is reset to INITIAL before the base resume logic runs, so returning from a
        // click-through does not leave the ad stuck in CLICK.
        if (adState == AdState.CLICK) {
            setAdState(AdState.INITIAL);
        }

        super.onActivityResumed();
    }

    @Override
    public void reloadAd() {
        // Reloading is a full loadAd, without any extra state reset in this class.
        loadAd();
    }

    @Override
    public void setCallback(VideoAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void showAd() {
        // When the ad is ready but no adapter exists, the call does nothing and logs nothing.
        if (isReady()) {
            if (adapter != null) {
                adapter.showAd();
            }
        } else {
            Logger.info("Can't show ad ID: " + adUnitId + ". Cause it's not ready. State is " + adState);
        }
    }
}
