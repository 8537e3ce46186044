package com.belbelix.sdk.mraid;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.belbelix.sdk.mraid.internal.MRAIDLog;
import com.belbelix.sdk.mraid.properties.MRAIDAppOrientation;
import com.belbelix.sdk.mraid.properties.MRAIDExpandProperties;
import com.belbelix.sdk.mraid.properties.MRAIDRectangle;
import com.belbelix.sdk.mraid.properties.MRAIDResizeProperties;
import com.belbelix.sdk.network.Loader;
import com.belbelix.sdk.network.http.HttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Scanner;

/**
 * Shows an MRAID creative: the html with mraid.js in a web view, the creative's commands carried
 * out (close, expand in one or two parts, resize, open), and its state, sizes and exposure told
 * to the page. An interstitial is shown at once as it loads.
 */
@SuppressLint("ViewConstructor")
public class MRAIDView extends FrameLayout implements MRAIDJsDriverListener, ExposeChecker.ExposureChangeListener {

    /**
     * Read from assets and put in a script tag ahead of the creative's html.
     */
    private static final String MRAID_JS_ASSET = "mraid.js";

    private static final long EXPOSURE_CHECK_INTERVAL_MILLIS = 200;

    /**
     * Pixel width and height passed to the driver's screen size and max size notices.
     */
    public static class Size {
        public int width;
        public int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final boolean isInterstitial;
    private final MRAIDViewListener listener;
    private final MRAIDNativeFeatureListener nativeFeatureListener;
    /**
     * The main web view and its driver; an expand with a URL adds a second pair.
     */
    private final MRAIDWebView webView;
    private final MRAIDJsDriver jsDriver;
    private final ExposeChecker exposeChecker;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * MRAID state: "loading" until the main page finishes, then "default", "expanded", "resized"
     * or "hidden". close, expand, onResume and onPageLoaded branch on it.
     */
    private String state = "loading";
    private MRAIDResizeProperties resizeProperties;
    /**
     * Dialog of the current expand; expandedWebView is set only when the expand loaded a URL,
     * otherwise the dialog holds the main webView.
     */
    private Dialog expandedDialog;
    private MRAIDWebView expandedWebView;
    /**
     * Created on the first URL expand and reused; released in destroy.
     */
    private Loader loader;

    public MRAIDView(Context context, String html, MRAIDViewListener listener,
                     MRAIDNativeFeatureListener nativeFeatureListener, boolean isInterstitial) {
        super(context);
        this.listener = listener;
        this.nativeFeatureListener = nativeFeatureListener;
        this.isInterstitial = isInterstitial;
        jsDriver = new MRAIDJsDriver(this);
        webView = createWebView(jsDriver);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Reports to onExposureChanged; it is started only after the first page load, by
        // onPageLoaded or onResume.
        exposeChecker = new ExposeChecker(EXPOSURE_CHECK_INTERVAL_MILLIS, getResources().getDisplayMetrics());
        exposeChecker.setViewListener(this, this);
        loadHtml(webView, html);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private MRAIDWebView createWebView(final MRAIDJsDriver driver) {
        final MRAIDWebView view = new MRAIDWebView(getContext());
        view.setBackgroundColor(Color.TRANSPARENT);
        view.getSettings().setJavaScriptEnabled(true);
        view.setWebChromeClient(new MRAIDWebChromeClient());
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // mraid.js sends its commands as navigations. Returning true keeps the web view
                // from loading either kind of URL itself.
                if (url.startsWith("mraid://")) {
                    driver.parseCommandUrl(url);
                } else {
                    // A link the creative follows by itself is a click-through.
                    open(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // One client type serves both web views; comparing the driver tells the main page
                // from an expanded one.
                onPageLoaded(driver, driver == jsDriver ? "default" : "expanded");
            }
        });
        driver.setWebView(view);
        return view;
    }

    private void loadHtml(MRAIDWebView view, String html) {
        // mraid.js comes before the creative's html, so it runs before any of the creative's
        // scripts; if the asset could not be read, the script tag is empty.
        view.loadDataWithBaseURL(null, "<script>" + readMraidJs() + "</script>" + html, "text/html", "UTF-8", null);
    }

    private String readMraidJs() {
        try (InputStream in = getContext().getAssets().open(MRAID_JS_ASSET);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            MRAIDLog.e("Failed to read " + MRAID_JS_ASSET, e);
            return "";
        }
    }

    /**
     * Tells a page that finished loading where it stands, then that it is ready. The main page
     * does it once.
     */
    private void onPageLoaded(MRAIDJsDriver driver, String pageState) {
        // onPageFinished may fire more than once, so the main page is set up only while state is
        // still "loading"; an expanded page is set up each time.
        if (driver == jsDriver && !"loading".equals(state)) {
            return;
        }
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final Size screen = new Size(metrics.widthPixels, metrics.heightPixels);
        driver.setPlacementType(isInterstitial ? "interstitial" : "inline");
        driver.notifySupportedServices();
        driver.notifyScreenSize(screen, metrics);
        // The max size is the full screen.
        driver.notifyMaxSize(screen, metrics);
        driver.notifyDefaultPosition(ViewUtils.getLocationOnScreen(this), metrics);
        driver.notifyCurrentPosition(ViewUtils.getLocationOnScreen(this), metrics);
        driver.setCurrentAppOrientation(new MRAIDAppOrientation(
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? "landscape" : "portrait", false));
        // The state event follows the environment values and precedes ready, so the creative has
        // them when ready fires; an expanded page reports "expanded".
        driver.fireStateChangeEvent(pageState);
        driver.fireReadyEvent();
        if (driver != jsDriver) {
            return;
        }
        // Only the main page gets here. An interstitial is reported as expanded (shown) as soon as
        // it loads.
        state = "default";
        listener.mraidViewLoaded(this);
        if (isInterstitial) {
            listener.mraidViewExpand(this);
        }
        exposeChecker.start();
    }

    /**
     * Events always go to the main page's driver, even while an expanded page is on screen.
     */
    private void changeState(String newState) {
        state = newState;
        jsDriver.fireStateChangeEvent(newState);
    }

    public void onPause() {
        webView.onPause();
        exposeChecker.stop();
    }

    public void onResume() {
        webView.onResume();
        // Before the first page load, the checker stays off; onPageLoaded starts it.
        if (!"loading".equals(state)) {
            exposeChecker.start();
        }
    }

    public void destroy() {
        exposeChecker.stop();
        if (loader != null) {
            loader.release();
            loader = null;
        }
        dismissExpanded();
        webView.destroy();
    }

    private void dismissExpanded() {
        if (expandedDialog != null) {
            expandedDialog.dismiss();
            expandedDialog = null;
        }
        if (expandedWebView != null) {
            expandedWebView.destroy();
            expandedWebView = null;
        }
    }

    private void showExpanded(View content) {
        // A full-screen dialog that Back cannot cancel; only close from the creative or destroy
        // dismisses it.
        expandedDialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        expandedDialog.setContentView(content);
        expandedDialog.setCancelable(false);
        expandedDialog.show();
        changeState("expanded");
        listener.mraidViewExpand(this);
    }

    // MRAIDJsDriverListener

    @Override
    public void close() {
        // Closing from an expanded or resized state returns to "default"; from any other state the
        // ad becomes "hidden". The listener hears both cases.
        if ("expanded".equals(state) || "resized".equals(state)) {
            // back to the default place and size
            if (expandedWebView == null && expandedDialog != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
                addView(webView);
            }
            dismissExpanded();
            // Also undoes the size and margins a resize set.
            webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            changeState("default");
        } else {
            changeState("hidden");
        }
        listener.mraidViewClose(this);
    }

    @Override
    public void unload() {
        listener.mraidViewUnload(this);
    }

    @Override
    public void resize() {
        // Interstitials never resize, and a resize before setResizeProperties has nothing to
        // apply; both cases send an error event to the page.
        if (isInterstitial || resizeProperties == null) {
            jsDriver.fireErrorEvent("Resize properties are not set", "resize");
            return;
        }
        // Sizes and offsets arrive in dips and are turned into pixels; the offsets become left and
        // top margins, so the web view moves within this layout.
        final LayoutParams params = new LayoutParams(Dips.dipToPx(getContext(), resizeProperties.width),
                Dips.dipToPx(getContext(), resizeProperties.height));
        params.leftMargin = Dips.dipToPx(getContext(), resizeProperties.offsetX);
        params.topMargin = Dips.dipToPx(getContext(), resizeProperties.offsetY);
        webView.setLayoutParams(params);
        changeState("resized");
        // The size event carries the dips the creative gave, not pixels.
        jsDriver.fireSizeChangeEvent(resizeProperties.width, resizeProperties.height);
    }

    @Override
    public void createCalendarEvent(String eventJSON) {
        nativeFeatureListener.mraidNativeFeatureCreateCalendarEvent(eventJSON);
    }

    /**
     * Without a URL the creative itself goes full screen; with one, the page the URL leads to
     * (following redirects) is shown full screen.
     */
    @Override
    public void expand(String url) {
        // An interstitial is already full screen, and a second expand while expanded is ignored.
        if (isInterstitial || "expanded".equals(state)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Without a URL, the main webView itself moves into the dialog; close moves it back.
            removeView(webView);
            showExpanded(webView);
            return;
        }
        // With a URL, the Loader fetches the page off the main thread; the result is shown from
        // the main thread through handler.
        final ExpandedContentLoadable loadable = new ExpandedContentLoadable(getContext(), new HttpClient(), url);
        if (loader == null) {
            loader = new Loader("Belbelix_MRAIDView_Loader");
        }
        loader.startLoading(loadable, new Loader.Callback() {
            @Override
            public void onLoadCompleted(final Loader.Loadable loaded) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The ad may have been destroyed while the page was loading.
                        if (webView.isDestroyed()) {
                            return;
                        }
                        // A separate driver for the expanded page lets onPageFinished tell it from
                        // the main page; its commands still come to this view.
                        final MRAIDJsDriver expandedDriver = new MRAIDJsDriver(MRAIDView.this);
                        expandedWebView = createWebView(expandedDriver);
                        loadHtml(expandedWebView, ((ExpandedContentLoadable) loaded).getResult());
                        showExpanded(expandedWebView);
                    }
                });
            }

            @Override
            public void onLoadCanceled(Loader.Loadable loaded) {
            }

            @Override
            public void onLoadError(Loader.Loadable loaded, IOException error) {
                MRAIDLog.e("Failed to load expanded content", error);
                // The error goes to the main page's driver, on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        jsDriver.fireErrorEvent("Failed to load expanded content", "expand");
                    }
                });
            }
        });
    }

    @Override
    public void open(String url) {
        nativeFeatureListener.mraidNativeFeatureOpenBrowser(url);
    }

    @Override
    public void playVideo(String url) {
        nativeFeatureListener.mraidNativeFeaturePlayVideo(url);
    }

    @Override
    public void storePicture(String url) {
        nativeFeatureListener.mraidNativeFeatureStorePicture(url);
    }

    @Override
    public void onSetOrientationProperties(Map<String, String> properties) {
        MRAIDLog.d("orientation properties " + properties);
    }

    @Override
    public void onSetResizeProperties(MRAIDResizeProperties properties) {
        // Kept until the creative calls resize; a null value makes resize send an error event.
        resizeProperties = properties;
    }

    @Override
    public void onSetExpandProperties(Map<String, String> properties) {
        final String width = properties.get("width");
        final String height = properties.get("height");
        // Both sizes are needed; if either is missing nothing is set.
        if (width != null && height != null) {
            try {
                // Fractional dips are rounded, for example "320.6" becomes 321; a value that is
                // not a number is logged and no expand properties are set.
                jsDriver.setExpandProperties(new MRAIDExpandProperties((int) Math.round(Double.parseDouble(width)),
                        (int) Math.round(Double.parseDouble(height))));
            } catch (NumberFormatException e) {
                MRAIDLog.e("Invalid expand properties", e);
            }
        }
    }

    @Override
    public void onAddEventListener(String event) {
        MRAIDLog.d("creative listens to " + event);
    }

    @Override
    public void onRemoveAllEventListeners(String event) {
        MRAIDLog.d("creative stops listening to " + event);
    }

    // ExposeChecker.ExposureChangeListener

    @Override
    public void onExposureChanged(float exposedPercentage, MRAIDRectangle visibleRectangle) {
        // Any exposure above zero counts as viewable.
        jsDriver.fireExposureChangeEvent(exposedPercentage, visibleRectangle);
        jsDriver.fireViewableChangeEvent(exposedPercentage > 0);
    }
}
