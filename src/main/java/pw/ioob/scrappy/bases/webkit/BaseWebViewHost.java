/*
 * Loads either a URL or an HTML string into a PyWebView, and reports failure if nothing else ends
 * the load within getTimeoutMs. loadUrl and loadData build the view, record currentUrl and
 * baseUri, start the load and post the timeout task on the handler. Subclasses call cancelTimeout
 * or destroyWebView once they have what they need. InternalWebViewClient sends each navigation
 * decision to shouldOverride and updates currentUrl as each page starts. release destroys the view
 * and cancels the timeout.
 */
package pw.ioob.scrappy.bases.webkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pw.ioob.scrappy.bases.BaseMediaHost;
import pw.ioob.scrappy.chrome.SecureWebChromeClient;
import pw.ioob.scrappy.factories.WebViewFactory;
import pw.ioob.scrappy.models.StringMap;
import pw.ioob.scrappy.ua.DeviceUserAgent;
import pw.ioob.scrappy.web.PyWebView;

public abstract class BaseWebViewHost extends BaseMediaHost {

    // Fields

    protected String currentUrl;
    protected String userAgent;
    /**
     * new Handler() binds to the Looper of the thread that builds the host, so the timeout task
     * runs on that thread.
     */
    protected Handler handler;
    protected Uri baseUri;

    private PyWebView webView;
    /**
     * One Runnable instance is kept so that removeCallbacks in cancelTimeout can find the exact
     * task that was posted.
     */
    private Runnable timeoutTask;


    // Ctor

    public BaseWebViewHost() {
        this(DeviceUserAgent.get());
    }

    public BaseWebViewHost(String userAgent) {
        super();
        timeoutTask = this::onTimeout;
        handler = new Handler();
        this.userAgent = userAgent;
    }


    // Helpers

    private PyWebView newWebView(String baseUrl) {
        Context context = getContext();

        if (context == null) {
            // A null view here makes loadUrl and loadData report failure.
            return null;
        }

        return createWebView(context, baseUrl);
    }

    private void onTimeout() {
        deliverFailure();
    }


    // Methods

    protected PyWebView createWebView(Context context, String baseUrl) {
        PyWebView webView = WebViewFactory.create(context);
        WebSettings settings = webView.getSettings();

        webView.setWebChromeClient(createChromeClient());
        webView.setWebViewClient(createWebViewClient());

        // A null or empty user agent leaves the WebView's default user agent in place.
        if (!TextUtils.isEmpty(userAgent)) {
            settings.setUserAgentString(userAgent);
        }

        return webView;
    }

    protected boolean shouldCheckHost() {
        return true;
    }

    protected boolean shouldOverride(WebView view, String url) {
        // Before any load has set baseUri, every navigation is allowed.
        if (baseUri == null) {
            return false;
        }

        if (!shouldCheckHost()) {
            // When host checking is off, every navigation after the first load returns true, which
            // means the WebView does not load it.
            return true;
        }

        Uri uri = Uri.parse(url);
        String currentHost = uri.getHost();
        String baseHost = baseUri.getHost();
        return !TextUtils.equals(currentHost, baseHost);
    }

    protected WebChromeClient createChromeClient() {
        return new SecureWebChromeClient();
    }

    protected WebViewClient createWebViewClient() {
        return new InternalWebViewClient();
    }

    protected void loadUrl(String baseUrl, String referer) {
        StringMap headers = new StringMap();
        webView = newWebView(baseUrl);

        if (webView == null) {
            deliverFailure();
            return;
        }

        if (!TextUtils.isEmpty(referer)) {
            // The Referer header is sent only when a referer is given.
            headers.put("Referer", referer);
        }

        currentUrl = baseUrl;
        // baseUri is set before loading starts so that shouldOverride can compare hosts during the
        // page's navigations.
        baseUri = Uri.parse(baseUrl);
        webView.loadUrl(baseUrl, headers);
        // The timeout starts after the load begins and fires deliverFailure after getTimeoutMs
        // unless it is cancelled first.
        scheduleTimeout();
    }

    protected void loadData(String baseUrl, String data) {
        webView = newWebView(baseUrl);

        if (webView == null) {
            deliverFailure();
            return;
        }

        currentUrl = baseUrl;
        baseUri = Uri.parse(baseUrl);
        // Relative links in the HTML resolve against baseUrl, and the encoding and history URL are
        // left null.
        webView.loadDataWithBaseURL(baseUrl, data, "text/html", null, null);
        scheduleTimeout();
    }

    protected void evaluateScript(String script) {
        // This does nothing before a view exists or after destroyWebView has cleared it.
        if (webView == null || TextUtils.isEmpty(script)) {
            return;
        }

        webView.evaluateJavascript(script);
    }

    protected void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    protected void scheduleTimeout() {
        handler.postDelayed(timeoutTask, getTimeoutMs());
    }

    protected void destroyWebView() {
        if (webView != null) {
            webView.destroy();
            // Clearing the field makes a later evaluateScript call, or a second destroy, do
            // nothing.
            webView = null;
        }

        // The timeout is cancelled even when there was no view to destroy.
        cancelTimeout();
    }

    protected int getTimeoutMs() {
        // The default timeout is 7500 ms, which is 7.5 seconds.
        return 7500;
    }

    @Override
    protected void release() {
        super.release();
        destroyWebView();
    }


    // Internal classes

    public class InternalWebViewClient extends WebViewClient {

        protected InternalWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return shouldOverride(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // currentUrl follows redirects and later page starts, not only the URL given to
            // loadUrl or loadData.
            currentUrl = url;
        }

    }

}
