/*
 * Drives a VPAID creative inside a VpaidWebView and tracks its progress as an integer state
 * reported to a PlayerStateListener. prepare loads the player HTML and subscribes to the
 * JavaScript interface. Page load then triggers initVpaidWrapper, wrapper ready starts the
 * handshake with version 2.0, and a handshake result can set state 2 if the validator allows it.
 * Every outgoing ad command is gated by the VpaidPlayerStateValidator against the current state.
 * Creative callbacks and timeouts move the state, and errors and timeouts both end in state -1.
 * Instances are created only through Builder.
 */
package com.belbelix.sdk.vpaid.player;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.belbelix.sdk.vast.util.VASTLog;
import com.belbelix.sdk.vpaid.CreativeParams;
import com.belbelix.sdk.vpaid.VpaidAd;
import com.belbelix.sdk.vpaid.VpaidJavascriptInterface;
import com.belbelix.sdk.vpaid.listeners.PlayerStateListener;
import com.belbelix.sdk.vpaid.listeners.VpaidAdStateChangeListener;
import com.belbelix.sdk.vpaid.listeners.VpaidBridgeCallbackListener;
import com.belbelix.sdk.vpaid.listeners.VpaidClickListener;
import com.belbelix.sdk.vpaid.listeners.VpaidErrorListener;
import com.belbelix.sdk.vpaid.listeners.VpaidExpandChangeListener;
import com.belbelix.sdk.vpaid.listeners.VpaidHandshakeResultListener;
import com.belbelix.sdk.vpaid.listeners.VpaidSkippableStateChangeListener;
import com.belbelix.sdk.vpaid.listeners.VpaidVideoPlaybackListener;
import com.belbelix.sdk.vpaid.ui.VpaidPlayerView;
import com.belbelix.sdk.vpaid.ui.VpaidWebView;
import com.belbelix.sdk.vpaid.ui.listeners.OnPageFinishedListener;

public class VpaidPlayer
        implements VpaidAd, VpaidAdStateChangeListener, VpaidBridgeCallbackListener,
                   VpaidClickListener, VpaidErrorListener, VpaidExpandChangeListener,
                   VpaidHandshakeResultListener, VpaidSkippableStateChangeListener,
                   VpaidVideoPlaybackListener, TimeoutListener, OnPageFinishedListener {

    final static String SUPPORTED_VPAID_VERSION = "2.0";

    private final VpaidWebView vpaidWebView;
    private final VpaidPlayerStateValidator stateValidator;
    private final String vpaidPlayerHtml;
    private final String clickThroughUrl;

    /**
     * volatile so a write on one thread is visible to reads on another; it is changed only through
     * changeState, except in the constructor default.
     */
    private volatile int state = 0;
    /**
     * Last skippable flag reported by the creative; it starts false, and skipAd does nothing while
     * it is false.
     */
    private boolean skippable = false;
    private PlayerStateListener stateListener;

    public static class Builder {

        private VpaidWebView vpaidWebView;
        private VpaidPlayerStateValidator stateValidator;
        private String vpaidPlayerHtml;
        private String clickThroughUrl;

        public Builder setVpaidPlayerHtml(String html) {
            vpaidPlayerHtml = html;
            return this;
        }

        public Builder setClickThroughUrl(String url) {
            clickThroughUrl = url;
            return this;
        }

        public Builder setVpaidWebView(VpaidWebView webView) {
            this.vpaidWebView = webView;
            return this;
        }

        public Builder setStateValidator(VpaidPlayerStateValidator stateValidator) {
            this.stateValidator = stateValidator;
            return this;
        }

        /**
         * Returns null rather than throwing when the web view or the validator is missing or the
         * player HTML is empty, so callers must check the result; the click-through URL is
         * optional and may stay null.
         */
        public VpaidPlayer build() {
            if (vpaidWebView != null && stateValidator != null && !TextUtils.isEmpty(vpaidPlayerHtml)) {
                return new VpaidPlayer(stateValidator, vpaidWebView, vpaidPlayerHtml, clickThroughUrl);
            }

            return null;
        }
    }

    private VpaidPlayer(VpaidPlayerStateValidator stateValidator,
                        VpaidWebView vpaidWebView,
                        String vpaidPlayerHtml,
                        String clickThroughUrl) {

        this.vpaidWebView = vpaidWebView;
        this.stateValidator = stateValidator;
        this.vpaidPlayerHtml = vpaidPlayerHtml;
        this.clickThroughUrl = clickThroughUrl;
    }

    /**
     * Repeated states are dropped, so onAdStarted followed by onAdVideoStart (5, then 5 again)
     * notifies the listener only once.
     */
    private void changeState(int newState) {
        if (newState != state) {
            this.state = newState;
            notifyStateChange(newState);
        }
    }

    private void notifyStateChange(int newState) {
        // Copied to a local so the null check and the call see the same listener even if destroy
        // clears the field concurrently.
        final PlayerStateListener currentStateListener = stateListener;
        if (currentStateListener != null) {
            currentStateListener.onStateChange(newState);
        }
    }

    private void subscribe(VpaidJavascriptInterface javascriptInterface) {
        javascriptInterface.addBridgeCallbackListener(this);
        javascriptInterface.addAdStateChangeListener(this);
        javascriptInterface.addErrorListener(this);
        javascriptInterface.addClickListener(this);
        javascriptInterface.addVideoPlaybackListener(this);
        javascriptInterface.addExpandChangeListener(this);
        javascriptInterface.addSkippableStateChangeListener(this);
        javascriptInterface.addHandshakeResultListener(this);
    }

    @Override
    public void collapseAd() {
        if (stateValidator.isValidToCallCreativeMethods(state)) {
            vpaidWebView.collapseAd();
        }
    }

    /**
     * The listener is cleared first, so the move to state 11 is never reported; later commands are
     * still checked by the validator against that final state.
     */
    public void destroy() {
        stateListener = null;
        changeState(11);
        vpaidWebView.clear();
    }

    @Override
    public void expandAd() {
        if (stateValidator.isValidToCallCreativeMethods(state)) {
            vpaidWebView.expandAd();
        }
    }

    @Override
    public void initAd(CreativeParams creativeParams) {
        // The state changes before the request goes out, so any state a later response sets
        // replaces this one.
        if (stateValidator.isValidToCallInitAd(state)) {
            changeState(3);
            vpaidWebView.initAd(creativeParams);
        }
    }

    @Override
    public void onAdClickThrough(String clickThroughUrl, String clickThroughId, boolean playerHandles, long position, long duration) {
        // Acts only when the creative asks the player to handle the click. The creative's URL is
        // preferred and the Builder's URL is the fallback, so an empty creative URL with a
        // configured fallback opens the fallback, and when both are empty the click is only
        // logged.
        if (playerHandles) {
            if (!TextUtils.isEmpty(clickThroughUrl)) {
                tryOpenUrl(vpaidWebView.getContext(), clickThroughUrl);
            } else if (!TextUtils.isEmpty(this.clickThroughUrl)) {
                tryOpenUrl(vpaidWebView.getContext(), this.clickThroughUrl);
            } else {
                VASTLog.e("VPAID Ad provides no url to handle");
            }
        }

    }

    @Override
    public void onAdError(String message) {
        VASTLog.e("VPAID error: " + message);
        // Every timeout also ends here through onTimeout, so timeouts and creative errors leave
        // the same state.
        changeState(-1);
    }

    @Override
    public void onAdExpandedChange(boolean expanded) {
    }

    @Override
    public void onAdInited() {
    }

    @Override
    public void onAdLinearChange(boolean linear) {
        // Only entering linear mode changes the state; leaving it is ignored here, although the
        // timeout controller cancels its code 5 on that change.
        if (linear) {
            changeState(10);
        }
    }

    @Override
    public void onAdLoaded() {
        changeState(4);
    }

    @Override
    public void onAdSkippableStateChange(boolean skippable) {
        this.skippable = skippable;
    }

    @Override
    public void onAdSkipped(long position, long duration) {
        changeState(8);
    }

    @Override
    public void onAdStarted(long position, long duration) {
        changeState(5);
    }

    @Override
    public void onAdStopped(long position, long duration) {
        // A stop and a user close end in the same state.
        changeState(7);
    }

    @Override
    public void onAdUserClose(long position, long duration) {
        changeState(7);
    }

    @Override
    public void onAdVideoComplete(long position, long duration) {
        changeState(9);
    }

    @Override
    public void onAdVideoFirstQuartile(long position, long duration) {

    }

    @Override
    public void onAdVideoMidpoint(long position, long duration) {

    }

    @Override
    public void onAdVideoStart(long position, long duration) {
        changeState(5);
    }

    @Override
    public void onAdVideoThirdQuartile(long position, long duration) {

    }

    @Override
    public void onHandshakeVersionResult(String version) {
        // The validator decides whether the handshake may advance the state; if it refuses, the
        // result is ignored and the handshake timeout (if armed elsewhere) can still fire.
        if (stateValidator.isValidToSetReady(state)) {
            changeState(2);
        }
    }

    @Override
    public void onPageFinished() {
        // Runs only once per prepare: the listener is removed right after, so a later page load
        // does not initialise the wrapper again.
        vpaidWebView.initVpaidWrapper();
        vpaidWebView.setOnPageFinishedListener(null);
    }

    @Override
    public void onTimeout(int expectedResponse) {
        // These codes match the ones VpaidInterfaceTimeoutController arms and cancels; any other
        // code gets a generic message. Every case goes through onAdError, so a timeout always logs
        // and sets state -1.
        switch (expectedResponse) {
            case 0: {
                onAdError("Handshake request timeout");
                break;
            }
            case 1: {
                onAdError("initAdWrapper() request timeout");
                break;
            }
            case 2: {
                onAdError("initAd() request timeout");
                break;
            }
            case 3: {
                onAdError("startAd() request timeout");
                break;
            }
            case 4: {
                onAdError("stopAd() request timeout");
                break;
            }
            case 5: {
                onAdError("Linear change request timeout");
                break;
            }
            default: {
                onAdError("VPAID response timeout");
                break;
            }
        }
    }

    @Override
    public void onWrapperReady() {
        // Answers wrapper readiness by starting the version handshake; its answer comes back
        // through onHandshakeVersionResult.
        vpaidWebView.getHandshakeVersion(SUPPORTED_VPAID_VERSION);
    }

    @Override
    public void pauseAd() {
        if (stateValidator.isValidToCallCreativeMethods(state)) {
            vpaidWebView.pauseAd();
        }
    }


    /**
     * The order matters: the interface, the callbacks and the page and timeout listeners are
     * attached before the HTML is loaded, so the page's first callbacks find them in place;
     * loading comes last.
     */
    public void prepare(VpaidJavascriptInterface javascriptInterface) {
        if (stateValidator.isValidToCallPrepare(state)) {
            changeState(1);
            vpaidWebView.init();
            vpaidWebView.addJavascriptInterface(javascriptInterface);
            subscribe(javascriptInterface);
            vpaidWebView.setOnPageFinishedListener(this);
            vpaidWebView.setTimeoutListener(this);
            vpaidWebView.loadPlayerHtml(vpaidPlayerHtml);
        }
    }

    @Override
    public void resizeAd(int width, int height, String viewMode) {
        if (stateValidator.isValidToCallCreativeMethods(state)) {
            vpaidWebView.resizeAd(width, height, viewMode);
        }
    }

    @Override
    public void resumeAd() {
        if (stateValidator.isValidToCallCreativeMethods(state)) {
            vpaidWebView.resumeAd();
        }
    }

    @Override
    public void setAdVolume(float volume) {
        if (stateValidator.isValidToCallCreativeMethods(state)) {
            vpaidWebView.setAdVolume(volume);
        }
    }

    public void setContentView(VpaidPlayerView playerView) {
        // Adds the web view so that it fills the player view in both dimensions.
        playerView.addView(vpaidWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setPlayerStateListener(PlayerStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void skipAd() {
        // Requires both a valid state and the creative having reported itself skippable.
        if (stateValidator.isValidToCallCreativeMethods(state) && skippable) {
            vpaidWebView.skipAd();
        }
    }

    @Override
    public void startAd() {
        if (stateValidator.isValidToCallStartAd(state)) {
            vpaidWebView.startAd();
        }
    }

    @Override
    public void stopAd() {
        if (stateValidator.isValidToCallCreativeMethods(state)) {
            vpaidWebView.stopAd();
        }
    }

    /**
     * Opens the URL in any activity that handles ACTION_VIEW. NEW_TASK is set because the web
     * view's context need not be an activity. A missing handler is logged, not thrown.
     */
    private static void tryOpenUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            final Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse(url))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                VASTLog.e("Cannot open " + intent.toUri(0));
            }
        }
    }
}
