/*
 * Supplies the video-specific parts of the generic server-ad adapter. The adapter it builds gets
 * the activity as its context, the VAST data and callback URLs from the command, and the
 * close-button flag given at construction. showAd passes straight through to that adapter when one
 * exists.
 */
package com.belbelix.sdk.video.adapters;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.belbelix.sdk.adapters.ServerAdMediationAdapter;
import com.belbelix.sdk.base.GetServerAdCommand;
import com.belbelix.sdk.base.ShowAdCommand;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.network.GetAdLoadable;
import com.belbelix.sdk.video.mediation.VideoMediationAdapter;
import com.belbelix.sdk.video.mediation.VideoMediationListener;

/**
 * Video variant of the server-ad adapter. initBelbelixAdapter turns a ShowAdCommand into an
 * BelbelixVideoAdapter.
 */
@Keep
public class ServerAdVideoMediationAdapter
        extends ServerAdMediationAdapter<VideoMediationListener, BelbelixVideoAdapter>
        implements VideoMediationAdapter {

    private final boolean closeButtonEnabled;
    private final Activity activity;

    public ServerAdVideoMediationAdapter(@NonNull Activity activity,
            @NonNull GetServerAdCommand command,
            boolean closeButtonEnabled,
            @NonNull GetAdLoadable loadable,
            @NonNull VideoMediationListener listener) {
        super(activity, command, loadable, listener);
        // Kept here so initBelbelixAdapter can hand it to the video adapter as its context.
        this.activity = activity;
        this.closeButtonEnabled = closeButtonEnabled;
    }

    @NonNull
    @Override
    protected BelbelixVideoAdapter initBelbelixAdapter(@NonNull ShowAdCommand command)
            throws InvalidConfigurationException {
        // Throws InvalidConfigurationException when the command's VAST data is null or empty,
        // because the public BelbelixVideoAdapter constructor rejects it.
        return new BelbelixVideoAdapter(activity, command.getVast(), closeButtonEnabled,
                mediationListener, command.getCallbacks());
    }

    @Override
    public void showAd() {
        // When no adapter has been built, showAd does nothing rather than throw.
        if (adapter != null) {
            adapter.showAd();
        }
    }

}
