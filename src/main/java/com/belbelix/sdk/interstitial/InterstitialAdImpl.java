/*
 * Implements an interstitial ad on top of BaseAd, which receives the ad unit, the interstitial
 * type and size, the registry's available adapters and this ad unit's storage. This class
 * overrides the hook that builds a mediation adapter for a MediationCommand and the notify hooks
 * that pass events on to the caller's callback. The inner factory has one build overload per
 * command kind. A client command goes through the adapter registry with request data built from
 * the user profile, location and server parameters. A server command wraps a network call in
 * ServerAdInterstitialMediationAdapter, and a show command builds a BelbelixInterstitialAdapter
 * from HTML.
 */
package com.belbelix.sdk.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.base.BaseAd;
import com.belbelix.sdk.base.BaseMediationAdapterListener;
import com.belbelix.sdk.base.GetClientAdCommand;
import com.belbelix.sdk.base.GetServerAdCommand;
import com.belbelix.sdk.base.MediationCommand;
import com.belbelix.sdk.base.ShowAdCommand;
import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.device.DeviceUtils;
import com.belbelix.sdk.interstitial.adapters.BelbelixInterstitialAdapter;
import com.belbelix.sdk.interstitial.adapters.ServerAdInterstitialMediationAdapter;
import com.belbelix.sdk.interstitial.listeners.InterstitialAdCallback;
import com.belbelix.sdk.interstitial.mediation.InterstitialMediationAdapter;
import com.belbelix.sdk.interstitial.mediation.InterstitialMediationAdapterRegistry;
import com.belbelix.sdk.interstitial.mediation.InterstitialMediationListener;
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

class InterstitialAdImpl extends BaseAd<InterstitialMediationAdapter> implements InterstitialAd {

    /**
     * Null means events are dropped; each notify method reads this field into a local first, so
     * the null check and the call use the same value even if setCallback runs in between.
     */
    @Nullable
    private InterstitialAdCallback callback;

    InterstitialAdImpl(@NonNull Activity context, String adUnitId) {
        super(context, adUnitId, AdType.INTERSTITIAL, BannerSize.BANNER_SIZE_INTERSTITIAL,
                InterstitialMediationAdapterRegistry.getAvailableAdapters(),
                AdUnitStorage.getInstance(adUnitId, AdType.INTERSTITIAL));
    }

    @Override
    protected InterstitialMediationAdapter buildMediationAdapter(@NonNull MediationCommand mediationCommand)
            throws InvalidConfigurationException {
        // A new listener is made for each command and bound to this ad; the command is then asked
        // to build with a factory whose build overloads cover client, server and show commands.
        InterstitialMediationAdapterListener listener = new InterstitialMediationAdapterListener(mediationCommand);
        return mediationCommand.buildMediationAdapter(new InterstitialMediationAdapterFactory(listener));
    }

    @Nullable
    @Override
    public InterstitialAdCallback getCallback() {
        return callback;
    }

    @Override
    protected void notifyOnAdClicked() {
        InterstitialAdCallback callback = this.callback;
        if (callback != null) {
            callback.onAdClicked(this);
        }
    }

    @Override
    protected void notifyOnAdClosed() {
        InterstitialAdCallback callback = this.callback;
        if (callback != null) {
            callback.onAdClosed(this);
        }
    }

    @Override
    protected void notifyOnAdFailed(@NonNull ResponseStatus reason) {
        InterstitialAdCallback callback = this.callback;
        if (callback != null) {
            callback.onAdFailed(this, reason);
        }
    }

    @Override
    protected void notifyOnAdLoaded() {
        InterstitialAdCallback callback = this.callback;
        if (callback != null) {
            callback.onAdLoaded(this);
        }
    }

    @Override
    protected void notifyOnAdOpened() {
        InterstitialAdCallback callback = this.callback;
        if (callback != null) {
            callback.onAdOpened(this);
        }
    }

    @Override
    public void reloadAd() {
        // InterstitialAdPool.load calls this on every retrieval, so a reused instance from the
        // pool also starts loading again.
        loadAd();
    }

    @Override
    public void setCallback(@Nullable InterstitialAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void showAd() {
        // When the ad is not ready, the ad unit and current state are logged instead; when it is
        // ready but no adapter is set, nothing happens.
        if (isReady()) {
            if (adapter != null) {
                adapter.showAd();
            }
        } else {
            Logger.info("Can't show ad ID: " + adUnitId + ". Cause it's not ready. State is " + adState);
        }
    }

    /**
     * Adds no behaviour of its own; it joins the shared base listener to the interstitial listener
     * type so that interstitial adapters can accept it.
     */
    private class InterstitialMediationAdapterListener extends BaseMediationAdapterListener<InterstitialMediationAdapter, InterstitialAdImpl>
            implements InterstitialMediationListener {

        private InterstitialMediationAdapterListener(@NonNull MediationCommand mediationCommand) {
            super(InterstitialAdImpl.this, mediationCommand);
        }
    }

    class InterstitialMediationAdapterFactory extends MediationAdapterFactory<InterstitialMediationAdapter> {

        private final Activity activity;

        private final InterstitialMediationListener listener;

        private InterstitialMediationAdapterFactory(@NonNull InterstitialMediationListener interstitialMediationListener) {
            this.listener = interstitialMediationListener;
            // Cast back to Activity because every adapter built here needs one; the outer
            // constructor only accepts an Activity as its context argument.
            this.activity = (Activity) context;
        }

        @Override
        public InterstitialMediationAdapter build(@NonNull GetClientAdCommand command) throws InvalidConfigurationException {
            // Location is looked up with the application context, the profile comes from the
            // UserDataStorage singleton, and the server parameters are the command's ad network
            // settings.
            AdRequestData adRequestData = new AdRequestData.Builder()
                    .setUserProfile(UserDataStorage.getInstance().getUserData())
                    .setBannerSize(BannerSize.BANNER_SIZE_INTERSTITIAL)
                    .setLocation(DeviceUtils.getLocation(activity.getApplicationContext()))
                    .setServerParameters(command.getAdNetworkSettings())
                    .build();

            // The registry picks the adapter by the command's ad network id, and any
            // InvalidConfigurationException it throws propagates out of buildMediationAdapter.
            return InterstitialMediationAdapterRegistry.build(command.getAdNetworkId(), activity, adRequestData,
                    listener, MediationLogger.LOGGER);
        }

        @Override
        public InterstitialMediationAdapter build(@NonNull GetServerAdCommand command) throws InvalidConfigurationException {
            String requestData = command.getRequestData();
            String mediationToken = command.getMediationToken();

            // TextUtils.isEmpty treats null as empty, so a null or empty request data or token
            // rejects the command before any network object is created.
            if (TextUtils.isEmpty(requestData) || TextUtils.isEmpty(mediationToken)) {
                throw new InvalidConfigurationException("Not all mandatory parameters are present");
            }

            // The call reuses this ad's unit id, adapter list, type and size, together with the
            // token and request data from the command, and gets a new HttpClient for each server
            // command.
            GetAdCall getAdCall = new GetAdCall(adUnitId,
                    InterstitialMediationAdapterRegistry.getAvailableAdapters(),
                    AdType.INTERSTITIAL,
                    BannerSize.BANNER_SIZE_INTERSTITIAL,
                    mediationToken,
                    requestData,
                    adUnitStorage,
                    new HttpClient());

            return new ServerAdInterstitialMediationAdapter(activity, command, new GetAdLoadable(activity, getAdCall), listener);
        }

        @Override
        public InterstitialMediationAdapter build(@NonNull ShowAdCommand command) throws InvalidConfigurationException {
            // HTML and tracking callbacks come straight from the command; the adapter constructor
            // throws if the HTML is empty.
            return new BelbelixInterstitialAdapter(activity, command.getHtml(), command.getCallbacks(), listener);
        }
    }
}
