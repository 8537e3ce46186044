/*
 * Runs a VPAID creative in a web view and turns each ad command into a JavaScript call on the
 * page's wrapper instance. Each call is posted to the view's queue and evaluated with
 * evaluateJavascript from API 19, or as a javascript: URL before that. Five commands also start
 * the timeout controller with a distinct code. That controller is subscribed to the JavaScript
 * interface through which the page calls back. init must run for the settings and both clients to
 * take effect, and loadPlayerHtml supplies the page.
 */
package com.belbelix.sdk.vpaid.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belbelix.sdk.vast.util.VASTLog;
import com.belbelix.sdk.vpaid.CreativeParams;
import com.belbelix.sdk.vpaid.VpaidAd;
import com.belbelix.sdk.vpaid.VpaidAdRequests;
import com.belbelix.sdk.vpaid.VpaidBridgeMethods;
import com.belbelix.sdk.vpaid.VpaidJavascriptInterface;
import com.belbelix.sdk.vpaid.player.TimeoutListener;
import com.belbelix.sdk.vpaid.player.VpaidInterfaceTimeoutController;
import com.belbelix.sdk.vpaid.ui.listeners.OnPageFinishedListener;

import java.util.Locale;

@SuppressLint("ViewConstructor")
public class VpaidWebView extends WebView implements VpaidAd, VpaidAdRequests, VpaidBridgeMethods {

    /**
     * The name under which the interface object is exposed to page scripts.
     * removeJavascriptInterface uses the same name.
     */
    private static final String JS_INTERFACE_NAME = "Android";

    /**
     * Package-visible; init installs both clients on the view.
     */
    final WebChromeClient webChromeClient;
    final VpaidWebViewClient vpaidWebViewClient;

    private final VpaidInterfaceTimeoutController timeoutController;

    private VpaidWebView(@NonNull final Context context,
                         @NonNull final WebChromeClient webChromeClient,
                         @NonNull final VpaidWebViewClient vpaidWebViewClient,
                         @NonNull final VpaidInterfaceTimeoutController timeoutController) {
        super(context);
        this.webChromeClient = webChromeClient;
        this.vpaidWebViewClient = vpaidWebViewClient;
        this.timeoutController = timeoutController;
    }

    /**
     * Subscribes the timeout controller before exposing the interface, so the controller is linked
     * before page scripts can call in.
     */
    @SuppressLint("AddJavascriptInterface")
    public void addJavascriptInterface(VpaidJavascriptInterface vji) {
        timeoutController.subscribe(vji);
        addJavascriptInterface(vji, JS_INTERFACE_NAME);
    }

    /**
     * Posting defers the script to the view's message queue, which keeps WebView calls on the UI
     * thread and in the order issued.
     */
    void callJavascript(final String script) {
        post(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript exists only from API 19. The result callback is null, so any
                // return value is dropped on both paths.
                if (Build.VERSION.SDK_INT >= 19) {
                    evaluateJavascript(script, null);
                } else {
                    loadUrl("javascript:" + script);
                }
            }
        });
    }

    /**
     * Prefixes a complete call expression, for example pauseAd(), with the global wrapper object.
     */
    void callWrapper(final String method) {
        callJavascript("avoVPAIDWrapperInstance." + method);
    }

    /**
     * Removes the bridge first so the page can no longer call in while content is cleared, then
     * stops any pending timeout.
     */
    public void clear() {
        removeJavascriptInterface();
        clearContent();
        timeoutController.stop();
    }

    void clearContent() {
        // clearView is used below API 18; later versions load about:blank instead.
        if (Build.VERSION.SDK_INT < 18) {
            super.clearView();
        } else {
            loadUrl("about:blank");
        }
        removeAllViews();
        destroyDrawingCache();
    }

    @Override
    public void collapseAd() {
        callWrapper("collapseAd()");
    }

    @Override
    public void expandAd() {
        callWrapper("expandAd()");
    }

    @Override
    public void getAdDuration() {
        callWrapper("getAdDuration()");
    }

    @Override
    public void getAdExpanded() {
        callWrapper("getAdExpanded()");
    }

    @Override
    public void getAdLinear() {
        callWrapper("getAdLinear()");
    }

    @Override
    public void getAdRemainingTime() {
        callWrapper("getAdRemainingTime()");
    }

    @Override
    public void getAdSkippable() {
        // The JavaScript method name differs from this Java name: it calls getAdSkippableState.
        callWrapper("getAdSkippableState()");
    }

    @Override
    public void getAdVolume() {
        callWrapper("getAdVolume()");
    }

    @Override
    public void getHandshakeVersion(String supportKey) {
        // supportKey is inserted without quotes, so it must already be a valid JavaScript
        // expression, such as a quoted string or a number.
        callWrapper(String.format(Locale.US, "getHandshakeVersion(%s)", supportKey));
        timeoutController.start(0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init() {

        final WebSettings settings = getSettings();
        // The wrapper calls need JavaScript. From API 17 playback is also allowed without a user
        // gesture.
        settings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        setInitialScale(1);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setPadding(0, 0, 0, 0);

        setWebChromeClient(webChromeClient);
        setWebViewClient(vpaidWebViewClient);

        // Set on the process-wide CookieManager, so it affects every web view in the app.
        CookieManager.getInstance().setAcceptCookie(true);

    }

    @Override
    public void initAd(CreativeParams params) {
        // Example: width 320, height 240, viewMode fullscreen and bitrate 720 give
        // initAd(320,240,'fullscreen',720, followed by the creative data and environment text.
        // Only viewMode is quoted, and a null creativeData becomes the literal null.
        callWrapper(String.format(
                Locale.US,
                "initAd(%1$d,%2$d,'%3$s',%4$s,%5$s,%6$s)",
                params.width,
                params.height,
                params.viewMode,
                params.bitrate,
                params.creativeData,
                params.environmentVars)
        );
        timeoutController.start(2);
    }

    public void initVpaidWrapper() {
        callJavascript("initVpaidWrapper()");
        timeoutController.start(1);
    }

    public void loadPlayerHtml(String content) {
        // Base and history URLs are null, and the content is loaded as HTML in UTF-8.
        loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    @Override
    public void pauseAd() {
        callWrapper("pauseAd()");
    }

    public void removeJavascriptInterface() {
        removeJavascriptInterface(JS_INTERFACE_NAME);
    }

    @Override
    public void resizeAd(int width, int height, String viewMode) {
        // Example: 640, 360 and fullscreen become resizeAd(640,360,'fullscreen').
        callWrapper(String.format(Locale.US, "resizeAd(%1$d,%2$d,'%3$s')", width, height, viewMode));
    }

    @Override
    public void resumeAd() {
        callWrapper("resumeAd()");
    }

    @Override
    public void setAdVolume(float volume) {
        // %f with Locale.US prints six decimals with a dot, so 0.5 becomes setAdVolume(0.500000)
        // whatever the device locale.
        callWrapper(String.format(Locale.US, "setAdVolume(%f)", volume));
    }

    public void setOnPageFinishedListener(OnPageFinishedListener listener) {
        vpaidWebViewClient.setListener(listener);
    }

    public void setTimeoutListener(@NonNull final TimeoutListener timeoutListener) {
        timeoutController.setListener(timeoutListener);
    }

    @Override
    public void skipAd() {
        callWrapper("skipAd()");
    }

    @Override
    public void startAd() {
        callWrapper("startAd()");
        timeoutController.start(3);
    }

    @Override
    public void stopAd() {
        callWrapper("stopAd()");
        timeoutController.start(4);
    }

    public static class Builder {

        VpaidWebViewClient webViewClient;
        WebChromeClient webChromeClient;
        private VpaidInterfaceTimeoutController timeoutController;

        /**
         * build logs an error and returns null when the web view client, chrome client or timeout
         * controller is unset.
         */
        public VpaidWebView build(Context context) {
            if (webViewClient != null && webChromeClient != null && timeoutController != null) {
                return new VpaidWebView(context, webChromeClient, webViewClient, timeoutController);
            }
            VASTLog.e("Can't build VpaidWebView");
            return null;
        }

        public Builder setTimeoutController(@NonNull final VpaidInterfaceTimeoutController timeoutController) {
            this.timeoutController = timeoutController;
            return this;
        }

        public Builder setWebChromeClient(@NonNull final WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public Builder setWebViewClient(@NonNull final VpaidWebViewClient vpaidWebViewClient) {
            this.webViewClient = vpaidWebViewClient;
            return this;
        }
    }
}
