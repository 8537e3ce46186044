/*
 * Keeps the video flag, logger and phased listener until initBelbelixAdapter builds the inner
 * adapter from a ShowAdCommand, and then passes them on unchanged. The inherited adapter field is
 * null-checked on every forwarded call, so before it exists loading, rendering and availability
 * calls have no effect. isVideoAllowed and onClose are answered here rather than by the inner
 * adapter, using this object's own field and the inherited isDestroyed and mediationListener.
 * isVideoAvailable reports false until the inner adapter exists.
 */
package com.belbelix.sdk.nativead.adapters;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.adapters.ServerAdMediationAdapter;
import com.belbelix.sdk.base.GetServerAdCommand;
import com.belbelix.sdk.base.ShowAdCommand;
import com.belbelix.sdk.mediation.ImpressionOptions;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationLogger;
import com.belbelix.sdk.mediation.VisibilityChecker;
import com.belbelix.sdk.nativead.NativeAdView;
import com.belbelix.sdk.nativead.mediation.NativeMediationAdapter;
import com.belbelix.sdk.nativead.mediation.NativeMediationListener;
import com.belbelix.sdk.nativead.mediation.PhasedLoadable;
import com.belbelix.sdk.network.GetAdLoadable;

/**
 * Wraps an BelbelixNativeAdapter that the base class creates from the server command. Phase calls
 * are forwarded to it and do nothing until it exists.
 */
public class ServerAdNativeMediationAdapter extends ServerAdMediationAdapter<NativeMediationListener, BelbelixNativeAdapter>
        implements NativeMediationAdapter, PhasedLoadable {

    /**
     * Stored because the inner adapter is created later and needs it at construction.
     */
    private final boolean videoAllowed;
    @NonNull
    private final MediationLogger mediationLogger;
    /**
     * May be null; the inner adapter then drives its own phases.
     */
    @Nullable
    private final PhasedLoadable.Listener phasedListener;

    public ServerAdNativeMediationAdapter(@NonNull Context context,
                                          @NonNull GetServerAdCommand command,
                                          boolean videoAllowed,
                                          @NonNull GetAdLoadable getAdLoadable,
                                          @Nullable PhasedLoadable.Listener phasedListener,
                                          @NonNull NativeMediationListener mediationListener,
                                          @NonNull MediationLogger mediationLogger) {
        // The command and loadable go only to the base class; this class keeps no copy.
        super(context, command, getAdLoadable, mediationListener);

        this.mediationLogger = mediationLogger;
        this.videoAllowed = videoAllowed;
        this.phasedListener = phasedListener;
    }

    @Override
    public void checkVideoAvailable(@NonNull PhasedLoadable.Listener listener) {
        // With no inner adapter the listener gets no callback from this call.
        if (this.adapter != null) {
            this.adapter.checkVideoAvailable(listener);
        }
    }

    @Override
    public void clear() {
        if (this.adapter != null) {
            this.adapter.clear();
        }
    }

    @Override
    public void completeLoading() {
        if (this.adapter != null) {
            this.adapter.completeLoading();
        }
    }

    @Override
    public int getUniqueId() {
        // Same id as BelbelixNativeAdapter.getUniqueId.
        return 3;
    }

    @NonNull
    @Override
    protected BelbelixNativeAdapter initBelbelixAdapter(@NonNull ShowAdCommand command) throws InvalidConfigurationException {
        // Throws InvalidConfigurationException when the command carries no native data, because
        // the inner constructor rejects null data.
        return new BelbelixNativeAdapter(context, command.getNativeData(), command.getCallbacks(), videoAllowed, phasedListener, mediationListener, mediationLogger);
    }

    @Override
    public boolean isVideoAllowed() {
        // Answered without the inner adapter; it is the same value the inner adapter receives.
        return videoAllowed;
    }

    @Override
    public boolean isVideoAvailable() {
        // False until the inner adapter exists.
        return adapter != null && adapter.isVideoAvailable();
    }

    @Override
    public void loadAdResources(@NonNull PhasedLoadable.Listener listener) {
        if (this.adapter != null) {
            this.adapter.loadAdResources(listener);
        }
    }

    @Override
    public void onClose() {
        // Reported through the shared listener, so a close works even with no inner adapter; it is
        // suppressed once the inherited isDestroyed flag is set.
        if (!isDestroyed) {
            mediationListener.onBannerClose();
        }
    }

    @Override
    public void renderAdView(@NonNull NativeAdView adView,
                             @NonNull VisibilityChecker visibilityChecker,
                             @NonNull ImpressionOptions impressionOptions) {
        if (this.adapter != null) {
            // Rendering before the inner adapter exists draws nothing and logs nothing.
            this.adapter.renderAdView(adView, visibilityChecker, impressionOptions);
        }
    }

    @Override
    public void setVideoAvailable(boolean isVideoAvailable) {
        if (this.adapter != null) {
            this.adapter.setVideoAvailable(isVideoAvailable);
        }
    }

}
