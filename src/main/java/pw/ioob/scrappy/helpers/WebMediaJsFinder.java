/*
 * Extends WebMediaFinder with a script path. The WebView exposes a JsBridge as iojsi, and after
 * each page finishes WebScriptInjector injects into it. Bridge calls run off the main thread, so a
 * posts the URL and Referer through handler to recordMedia, which is synchronized.
 * setInterceptEnabled can switch off the request-interception path and leave only bridge reports.
 */
package pw.ioob.scrappy.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import proguard.annotation.KeepPublicClassMemberNames;

import pw.ioob.scrappy.utils.MapUtils;
import pw.ioob.scrappy.web.PyWebView;
import pw.ioob.scrappy.web.WebScriptInjector;

public class WebMediaJsFinder extends WebMediaFinder
{
    /**
     * true by default, so request interception works as in WebMediaFinder until it is turned off.
     */
    private boolean interceptEnabled = true;

    public WebMediaJsFinder(Context context)
    {
        super(context);
    }

    @Override
    protected WebResourceResponse interceptRequest(Uri uri, Map<String, String> headers)
    {
        // When disabled, every request loads normally and no media is recorded from interception.
        if (!interceptEnabled)
            return null;

        return super.interceptRequest(uri, headers);
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected PyWebView createWebView()
    {
        PyWebView webView = super.createWebView();
        webView.addJavascriptInterface(new JsBridge(), "iojsi");
        return webView;
    }

    @Override
    protected synchronized void recordMedia(String url, Map<String, String> headers)
    {
        super.recordMedia(url, headers);
    }

    @Override
    protected MediaWebViewClient cancelTimeout()
    {
        return new MediaJsWebViewClient();
    }

    public void setInterceptEnabled(boolean interceptEnabled)
    {
        this.interceptEnabled = interceptEnabled;
    }

    protected class MediaJsWebViewClient extends MediaWebViewClient
    {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);

            // Injection waits until the page finishes and is skipped when there is no WebView.
            if (webView != null)
                WebScriptInjector.inject(webView);
        }
    }

    @KeepPublicClassMemberNames
    private class JsBridge
    {
        private void forwardMedia(String url, Map headers)
        {
            recordMedia(url, headers);
        }

        // Called by name from the injected page script through the "iojsi" bridge
        @JavascriptInterface
        public void a(String url, String referer)
        {
            // Empty URLs are ignored. An empty referer makes recordMedia fall back to pageUrl.
            if (TextUtils.isEmpty(url))
                return;

            Map<String, String> headers = new HashMap<>();
            MapUtils.putIfAbsentAndNotEmpty(headers, "Referer", referer);

            handler.post(() -> forwardMedia(url, headers));
        }
    }
}
