/*
 * Interstitial form of ServerAdMediationAdapter: the base class receives the activity, the server
 * command, the GetAdLoadable and the listener. This class supplies how the inner
 * BelbelixInterstitialAdapter is built from a ShowAdCommand, using the same mediation listener,
 * and passes showAd on to that inner adapter.
 */
package com.belbelix.sdk.interstitial.adapters;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.belbelix.sdk.adapters.ServerAdMediationAdapter;
import com.belbelix.sdk.base.GetServerAdCommand;
import com.belbelix.sdk.base.ShowAdCommand;
import com.belbelix.sdk.interstitial.mediation.InterstitialMediationAdapter;
import com.belbelix.sdk.interstitial.mediation.InterstitialMediationListener;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.network.GetAdLoadable;

/**
 * {@code InterstitialMediationAdapter} implementation that loads ads from the network and shows them
 *
 * @see ServerAdMediationAdapter
 * @hide
 */
public class ServerAdInterstitialMediationAdapter extends ServerAdMediationAdapter<InterstitialMediationListener, BelbelixInterstitialAdapter>
        implements InterstitialMediationAdapter {

    /**
     * Kept here because the inner Belbelix adapter needs an Activity.
     */
    private final Activity activity;

    public ServerAdInterstitialMediationAdapter(@NonNull Activity activity,
                                                GetServerAdCommand getAdCommand,
                                                GetAdLoadable getAdLoadable,
                                                @NonNull InterstitialMediationListener mediationListener) {
        super(activity, getAdCommand, getAdLoadable, mediationListener);
        this.activity = activity;
    }

    @Override
    protected BelbelixInterstitialAdapter initBelbelixAdapter(ShowAdCommand showAdCommand) throws InvalidConfigurationException {
        // An empty HTML string in the command makes this throw InvalidConfigurationException,
        // which passes to the caller of initBelbelixAdapter.
        return new BelbelixInterstitialAdapter(activity,
                showAdCommand.getHtml(),
                showAdCommand.getCallbacks(),
                mediationListener);
    }

    @Override
    public void showAd() {
        // While no inner adapter exists, showAd neither shows anything nor reports an event.
        if (adapter != null) {
            adapter.showAd();
        }
    }
}
