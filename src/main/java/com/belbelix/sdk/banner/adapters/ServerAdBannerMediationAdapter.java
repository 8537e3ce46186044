/*
 * Connects the shared server-ad mediation flow to banner ads. initBelbelixAdapter turns a
 * ShowAdCommand's HTML and callbacks into a BelbelixBannerAdapter bound to this activity and
 * container, and that adapter reports straight to the same mediation listener. Impression calls
 * are forwarded to it and dropped while it has not yet been created.
 */
package com.belbelix.sdk.banner.adapters;

import android.app.Activity;
import android.view.ViewGroup;

import com.belbelix.sdk.adapters.ServerAdMediationAdapter;
import com.belbelix.sdk.banner.mediation.BannerMediationAdapter;
import com.belbelix.sdk.banner.mediation.BannerMediationListener;
import com.belbelix.sdk.base.GetServerAdCommand;
import com.belbelix.sdk.base.ShowAdCommand;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.network.GetAdLoadable;

public class ServerAdBannerMediationAdapter extends ServerAdMediationAdapter<BannerMediationListener, BelbelixBannerAdapter> implements BannerMediationAdapter {

    private final Activity activity;
    private final ViewGroup viewGroup;

    public ServerAdBannerMediationAdapter(final Activity activity,
                                          final ViewGroup viewGroup,
                                          final GetServerAdCommand getServerAdCommand,
                                          final GetAdLoadable getAdLoadable,
                                          final BannerMediationListener mediationListener) {
        super(activity, getServerAdCommand, getAdLoadable, mediationListener);

        this.activity = activity;
        this.viewGroup = viewGroup;
    }

    @Override
    protected BelbelixBannerAdapter initBelbelixAdapter(ShowAdCommand command) throws InvalidConfigurationException {
        // Throws InvalidConfigurationException when the command carries empty HTML, because the
        // banner adapter's constructor rejects it.
        return new BelbelixBannerAdapter(activity, viewGroup, command.getHtml(), command.getCallbacks(), mediationListener);
    }

    @Override
    public void registerImpression() {
        // adapter stays null until an inner banner adapter has been set, so an early impression
        // call does nothing.
        if (adapter != null) {
            adapter.registerImpression();
        }
    }
}
