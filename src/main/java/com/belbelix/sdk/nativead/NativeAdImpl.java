/*
 * Implements a native ad on the shared BaseAd mediation flow, adding an optional dynamic layout
 * template that is fetched in the background alongside the ad. loadMediation starts mediation and,
 * for dynamic-template ads, starts a template load when no valid template is stored.
 * buildMediationAdapter gives each mediation command its own listener and passes both to an inner
 * factory, which picks an adapter by command kind. Events reach the app through the optional
 * NativeAdCallback. For dynamic templates, onAdLoaded is held back until the ad is ready and a
 * template with a layout is stored. The template callback re-runs that check, so the event can
 * still fire when the template arrives last.
 */
package com.belbelix.sdk.nativead;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Printer;
import android.view.View;
import android.view.ViewGroup;

import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.base.BaseAd;
import com.belbelix.sdk.base.BaseMediationAdapterListener;
import com.belbelix.sdk.base.GetClientAdCommand;
import com.belbelix.sdk.base.GetServerAdCommand;
import com.belbelix.sdk.base.MediationCommand;
import com.belbelix.sdk.base.ShowAdCommand;
import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.device.DeviceUtils;
import com.belbelix.sdk.json2view.DynamicLayoutTemplate;
import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.mediation.AdRequestData;
import com.belbelix.sdk.mediation.BannerSize;
import com.belbelix.sdk.mediation.Dumpable;
import com.belbelix.sdk.mediation.InvalidConfigurationException;
import com.belbelix.sdk.mediation.MediationAdapterFactory;
import com.belbelix.sdk.mediation.MediationLogger;
import com.belbelix.sdk.mediation.ResponseStatus;
import com.belbelix.sdk.mediation.VisibilityChecker;
import com.belbelix.sdk.nativead.adapters.BelbelixNativeAdapter;
import com.belbelix.sdk.nativead.adapters.ServerAdNativeMediationAdapter;
import com.belbelix.sdk.nativead.json2view.DynamicNativeAdView;
import com.belbelix.sdk.nativead.listeners.NativeAdCallback;
import com.belbelix.sdk.nativead.mediation.NativeMediationAdapter;
import com.belbelix.sdk.nativead.mediation.NativeMediationAdapterRegistry;
import com.belbelix.sdk.nativead.mediation.NativeMediationListener;
import com.belbelix.sdk.nativead.mediation.PhasedLoadable;
import com.belbelix.sdk.network.DynamicLayoutTemplateLoadable;
import com.belbelix.sdk.network.GetAdCall;
import com.belbelix.sdk.network.GetAdLoadable;
import com.belbelix.sdk.network.HandshakeCall;
import com.belbelix.sdk.network.Loader;
import com.belbelix.sdk.network.ServerException;
import com.belbelix.sdk.network.http.HttpClient;
import com.belbelix.sdk.network.parsers.MediationResponse;
import com.belbelix.sdk.user.UserDataStorage;

import java.io.IOException;

/**
 * Native Ad Implementation
 */
public class NativeAdImpl extends BaseAd<NativeMediationAdapter> implements NativeAd {

    /**
     * Set in notifyOnAdLoaded from the adapter's unique id, so it identifies the adapter behind
     * the most recently reported load; it stays at its old value while the dynamic-template gate
     * suppresses the event.
     */
    public int adapterId;

    private NativeAdCallback callback;
    private NativeAdView.Builder adViewBuilder;
    private NativeAdView.Attributes adViewAttributes;
    private final VisibilityChecker visibilityChecker;
    private final PhasedLoadable.Listener phasedListener;
    /**
     * The loadable and loader are built on first use and then reused for later template loads;
     * destroy releases the loader and nulls it, so the next load builds a new one.
     */
    private Loader.Loadable loadable;
    private Loader loader;
    private NativeAdConfig nativeAdConfig;
    /**
     * When true, loading also fetches a layout template and onAdLoaded is gated on it;
     * NativeAdPool passes true when the builder is DynamicNativeAdView.BUILDER.
     */
    private boolean dynamicTemplate;

    /**
     * When true, destroy only calls clear() instead of the full base destroy, so the instance can
     * be reused.
     */
    boolean isCached;
    /**
     * Copied from each mediation response and passed to every adapter the factory builds.
     */
    boolean videoAllowed;

    NativeAdImpl(final Context context,
                 final String adUnitId,
                 final NativeAdView.Builder adViewBuilder,
                 final NativeAdView.Attributes adViewAttributes,
                 final VisibilityChecker visibilityChecker,
                 final PhasedLoadable.Listener phasedListener,
                 final NativeAdConfig nativeAdConfig,
                 final boolean dynamicTemplate) {
        super(
                context,
                adUnitId,
                AdType.NATIVE,
                BannerSize.BANNER_SIZE_INTERSTITIAL,
                NativeMediationAdapterRegistry.getAvailableAdapters(),
                AdUnitStorage.getInstance(adUnitId, AdType.NATIVE)
        );
        this.adViewBuilder = adViewBuilder;
        this.adViewAttributes = adViewAttributes;
        this.visibilityChecker = visibilityChecker;
        this.phasedListener = phasedListener;
        this.dynamicTemplate = dynamicTemplate;
        this.nativeAdConfig = nativeAdConfig;
    }

    /**
     * Loads the ad through mediation and, for dynamic templates, also loads the layout template
     * when no valid one is stored.
     */
    @Override
    public void loadMediation() {
        // Mediation starts first; the template load below runs alongside it, and either one may
        // finish first.
        super.loadMediation();

        if (dynamicTemplate) {
            DynamicLayoutTemplate template = adUnitStorage.getDynamicLayoutTemplate();
            // A stored template that is valid is reused; only a missing or invalid one triggers a
            // network load, whose result is stored by templateLoaderCallback.
            if (template == null || !template.isValid()) {
                getTemplateLoader().startLoading(getTemplateLoadable(), templateLoaderCallback);
            }
        }
    }

    @Override
    protected void loadMediationSuccess(MediationResponse mediationResponse) {
        // Assigned before the base success handling so that any adapter the factory builds from
        // this response reads the new value rather than the previous response's.
        videoAllowed = mediationResponse.isNativeVideoAllowed();
        super.loadMediationSuccess(mediationResponse);
    }

    @Override
    protected NativeMediationAdapter buildMediationAdapter(final MediationCommand mediationCommand)
            throws InvalidConfigurationException {
        // A new listener per command keeps the video-completed flag separate for each command.
        final NativeMediationListener mediationListener =
                new NativeMediationAdapterListener(mediationCommand);
        return mediationCommand.buildMediationAdapter(
                new NativeMediationAdapterFactory(mediationListener)
        );
    }

    @Override
    public void destroy() {
        // The template loader is released in both branches, because a cached ad could otherwise
        // keep its loader thread alive.
        if (isCached) {
            clear();
        } else {
            super.destroy();
        }

        if (loader != null) {
            loader.release();
            loader = null;
        }
    }

    public void dump(final Printer printer, final String prefix) {
        // Prints toString() plus the identity hash in hex, for example "NativeAd (id:7, state:X)
        // {1b6d3586}", then lets a Dumpable adapter print itself two spaces deeper.
        printer.println(prefix + "NativeAd (" + toString() + ") {"
                + Integer.toHexString(System.identityHashCode(this)) + "}");
        if (adapter instanceof Dumpable) {
            final Dumpable dumpable = (Dumpable) adapter;
            dumpable.dump(printer, prefix + "  ");
        }
    }

    @Override
    public NativeAdView.Attributes getAdViewAttributes() {
        return adViewAttributes;
    }

    @Override
    public NativeAdView.Builder getAdViewBuilder() {
        return adViewBuilder;
    }

    @Override
    public NativeAdCallback getCallback() {
        return callback;
    }

    @Override
    protected void notifyOnAdClicked() {
        if (callback != null) {
            callback.onAdClicked(this);
        }
    }

    @Override
    protected void notifyOnAdClosed() {
        if (callback != null) {
            callback.onAdClosed(this);
        }
    }

    private void notifyOnAdCompleted() {
        if (callback != null) {
            callback.onAdCompleted(this);
        }
    }

    @Override
    protected void notifyOnAdFailed(final ResponseStatus status) {
        if (callback != null) {
            callback.onAdFailed(this, status);
        }
    }

    @Override
    protected void notifyOnAdLoaded() {
        // For dynamic templates, the event is dropped silently if the template is missing, has no
        // layout, or the ad is not ready yet; whichever load completes later re-enters here and
        // passes.
        if (dynamicTemplate) {
            final DynamicLayoutTemplate template = adUnitStorage.getDynamicLayoutTemplate();
            if (template == null || !template.hasLayout() || !isReady()) {
                return;
            }
        }

        if (callback != null) {
            callback.onAdLoaded(this);
        }

        if (adapter != null) {
            adapterId = adapter.getUniqueId();
        }
    }

    @Override
    protected void notifyOnAdOpened() {
        if (callback != null) {
            callback.onAdOpened(this);
        }
    }

    /**
     * Reload ad
     */
    @Override
    public void reloadAd() {
        loadAd();
    }

    /**
     * Creates an ad view with the builder and renders the ad into it.
     */
    @Override
    public NativeAdView renderAdView() {
        // The builder gets a null second argument; without a builder nothing can be created and
        // null is returned.
        if (adViewBuilder != null) {
            final NativeAdView adView = adViewBuilder.createAdView(getContext(), null);
            renderAdView(adView);
            return adView;
        }
        Logger.info("Can't show ad ID: " + adUnitId + ". No NativeAdView.Builder defined");
        return null;
    }

    @Override
    public void renderAdView(final NativeAdView adView) {
        // Attributes set at load time are applied before rendering, and then the instance's own
        // visibility checker is used.
        if (adViewAttributes != null) {
            adView.setAttributes(adViewAttributes);
        }
        renderAdView(adView, visibilityChecker);
    }

    public void renderAdView(final NativeAdView adView, final VisibilityChecker visibilityChecker) {
        // Rendering needs both a ready state and an adapter; otherwise the view is left untouched
        // and only a log line is written.
        if (!isReady() || adapter == null) {
            Logger.info("Can't show ad ID: " + adUnitId + ". Cause it's not ready."
                    + " State is " + adState);
            return;
        }

        if (adView instanceof DynamicNativeAdView) {
            // Old children are removed so that re-rendering the same dynamic view does not stack a
            // second inflated layout on the first.
            if (adView.getChildCount() > 0) {
                adView.removeAllViews();
            }
            final DynamicLayoutTemplate dynamicLayoutTemplate = adUnitStorage.getDynamicLayoutTemplate();
            // The stored template can still be null here, for example while its load is pending,
            // so the render stops before inflating.
            if (dynamicLayoutTemplate == null) {
                Logger.error("Can't show ad ID: " + adUnitId
                        + ". Dynamic template it's not ready. State is " + adState);
                return;
            }
            ((DynamicNativeAdView) adView).inflate(adView.getContext(), dynamicLayoutTemplate);
        }

        // The fullscreen dialog is shown before the adapter fills the view, so the view is already
        // attached when its content is bound.
        if (adView instanceof FullscreenNativeAdView) {
            showFullscreenTemplate((FullscreenNativeAdView) adView);
        }

        // The adapter binds the ad into the view using the impression options kept in this ad
        // unit's storage.
        adapter.renderAdView(adView, visibilityChecker, adUnitStorage.getImpressionOptions());
    }

    @Override
    public void setCallback(final NativeAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public String toString() {
        return "id:" + id +
                ", state:" + adState;
    }

    /**
     * Reports the failure through the base failure path, then stops any load still running in
     * newAdapter, so a late ad result does not follow the failure.
     */
    private void callFailureWithInterruptLoadAd(final ResponseStatus status) {
        loadMediationFailure(status);

        if (newAdapter != null) {
            newAdapter.interruptLoadAd();
        }
    }

    private Loader.Loadable getTemplateLoadable() {
        // The handshake call and the template loadable are built once with their own HttpClient
        // instances and kept for every later template load.
        if (loadable == null) {
            final HandshakeCall handshakeCall = new HandshakeCall(
                    adUnitId,
                    availableAdapters,
                    AdType.NATIVE,
                    adUnitStorage,
                    new HttpClient(true)
            );
            loadable = new DynamicLayoutTemplateLoadable(
                    context,
                    adUnitId,
                    adUnitStorage,
                    handshakeCall,
                    new HttpClient(false)
            );
        }

        return loadable;
    }

    private Loader getTemplateLoader() {
        if (loader == null) {
            loader = new Loader("Belbelix_Loader_DynamicTemplate");
        }

        return loader;
    }

    /**
     * A completed load with a template stores it and re-runs the loaded check. A null result
     * reports ERROR, a cancel reports EMPTY, and an IO error reports ERROR. A ServerException is
     * logged by message only, while other exceptions are logged with their stack trace.
     */
    private final Loader.Callback templateLoaderCallback = new Loader.Callback() {
        @Override
        public void onLoadCompleted(final Loader.Loadable loadable) {
            final DynamicLayoutTemplate template =
                    ((DynamicLayoutTemplateLoadable) loadable).getResult();

            if (template != null) {
                adUnitStorage.setDynamicLayoutTemplate(template);
                notifyOnAdLoaded();
            } else {
                callFailureWithInterruptLoadAd(ResponseStatus.ERROR);
            }
        }

        @Override
        public void onLoadCanceled(final Loader.Loadable loadable) {
            callFailureWithInterruptLoadAd(ResponseStatus.EMPTY);
        }

        @Override
        public void onLoadError(final Loader.Loadable loadable, final IOException e) {
            if (e instanceof ServerException) {
                Logger.error(e.getMessage());
            } else {
                Logger.error(e.getMessage(), e);
            }

            callFailureWithInterruptLoadAd(ResponseStatus.ERROR);
        }
    };

    private void showFullscreenTemplate(final FullscreenNativeAdView fullscreen) {
        // Shows the view in a translucent, full-screen, untitled dialog at match-parent size. Any
        // dismissal, whether from the close button or otherwise, calls adapter.onClose().
        final Dialog dialog = new Dialog(context,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                if (adapter != null) {
                    adapter.onClose();
                }
            }
        });
        dialog.addContentView(fullscreen, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        fullscreen.setCloseBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private final class NativeMediationAdapterListener
            extends BaseMediationAdapterListener<NativeMediationAdapter, NativeAdImpl>
            implements NativeMediationListener {

        /**
         * Per-command flag that limits onAdCompleted to one call per loaded ad.
         */
        private boolean isVideoCompleted;

        private NativeMediationAdapterListener(final MediationCommand mediationCommand) {
            super(NativeAdImpl.this, mediationCommand);
        }

        @Override
        protected void onBannerLoaded(final MediationCommand mediationCommand) {
            super.onBannerLoaded(mediationCommand);
            // Cleared on every banner load, so a fresh ad from the same command can report
            // completion again.
            isVideoCompleted = false;
        }

        @Override
        public final void onVideoComplete() {
            // Events are ignored when isUnknownMediationCommand rejects this listener's command.
            if (isUnknownMediationCommand(mediationCommand)) {
                return;
            }

            onVideoComplete(mediationCommand);
        }

        final void onVideoComplete(final MediationCommand mediationCommand) {
            // we don't want to receive the onVideoComplete event more than one time per ad
            if (isVideoCompleted) {
                return;
            }
            isVideoCompleted = true;

            Logger.info(String.format("Ad video from [%s] network is completed: ",
                    mediationCommand.getAdNetworkId()));
            Logger.debug("With token: " + mediationCommand.getMediationToken());

            // The callback is posted through UI_HANDLER, so the app receives onAdCompleted on that
            // handler's thread rather than on the adapter's calling thread.
            UI_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    notifyOnAdCompleted();
                }
            });
        }
    }

    /**
     * Chooses the adapter type by command kind: a registry adapter for client ads, a server-ad
     * adapter for server ads, and the Belbelix adapter for show commands.
     */
    class NativeMediationAdapterFactory extends MediationAdapterFactory<NativeMediationAdapter> {

        /**
         * The same listener is handed to whichever of the three adapter kinds is built.
         */
        private final NativeMediationListener listener;

        private NativeMediationAdapterFactory(final NativeMediationListener listener) {
            this.listener = listener;
        }

        @Override
        public NativeMediationAdapter build(final GetClientAdCommand command)
                throws InvalidConfigurationException {

            // Client ads get a request with the user profile, the interstitial banner size, the
            // device location and the server parameters from the command.
            final AdRequestData requestData = new AdRequestData.Builder()
                    .setUserProfile(UserDataStorage.getInstance().getUserData())
                    .setBannerSize(BannerSize.BANNER_SIZE_INTERSTITIAL)
                    .setLocation(DeviceUtils.getLocation(context.getApplicationContext()))
                    .setServerParameters(command.getAdNetworkSettings())
                    .build();

            return NativeMediationAdapterRegistry.build(
                    command.getAdNetworkId(),
                    context,
                    requestData,
                    videoAllowed,
                    listener,
                    MediationLogger.LOGGER,
                    nativeAdConfig
            );
        }

        @Override
        public NativeMediationAdapter build(final GetServerAdCommand command)
                throws InvalidConfigurationException {
            final String requestData = command.getRequestData();
            final String mediationToken = command.getMediationToken();
            // Both values are required; TextUtils.isEmpty treats null and "" alike, so either one
            // missing raises InvalidConfigurationException instead of building an adapter.
            if (TextUtils.isEmpty(requestData) || TextUtils.isEmpty(mediationToken)) {
                throw new InvalidConfigurationException("Not all mandatory parameters are present");
            } else {
                // The server-ad adapter receives a loadable wrapping this GetAdCall, built from
                // the command's token and request data, and performs the ad fetch itself.
                final GetAdCall getAdCall = new GetAdCall(
                        adUnitId,
                        NativeMediationAdapterRegistry.getAvailableAdapters(),
                        AdType.NATIVE,
                        BannerSize.BANNER_SIZE_INTERSTITIAL,
                        mediationToken,
                        requestData,
                        adUnitStorage,
                        new HttpClient()
                );

                final GetAdLoadable loadable = new GetAdLoadable(context, getAdCall);

                return new ServerAdNativeMediationAdapter(
                        context,
                        command,
                        videoAllowed,
                        loadable,
                        phasedListener,
                        listener,
                        MediationLogger.LOGGER
                );
            }
        }

        @Override
        public NativeMediationAdapter build(final ShowAdCommand command)
                throws InvalidConfigurationException {
            // Show commands already carry the native data and callbacks, so the adapter is built
            // directly with no request.
            return new BelbelixNativeAdapter(
                    context,
                    command.getNativeData(),
                    command.getCallbacks(),
                    videoAllowed,
                    phasedListener,
                    listener,
                    MediationLogger.LOGGER
            );
        }
    }
}
