/*
 * Watches the resource requests a WebView makes and reports those whose URL extension MediaUtils
 * accepts as a PyMedia passed to finish. The client that cancelTimeout creates records each
 * page-start URL in pageUrl. Both shouldInterceptRequest overloads route requests to
 * interceptRequest, which records a media hit and answers it with an empty response so the WebView
 * does not fetch it. The constructor sets a 15-second timeout.
 */
package pw.ioob.scrappy.helpers;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import pw.ioob.scrappy.helpers.bases.BaseWebHelper;
import pw.ioob.scrappy.media.MediaUtils;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.StringMap;
import pw.ioob.scrappy.utils.MapUtils;
import pw.ioob.scrappy.utils.URLUtils;
import pw.ioob.scrappy.web.PyWebView;
import pw.ioob.scrappy.web.WebResourceResponseFactory;

public class WebMediaFinder extends BaseWebHelper<PyMedia>
{
    /**
     * URL of the page currently loading, set in onPageStarted. It serves as the fallback Referer
     * and keeps the page itself from counting as media.
     */
    protected String pageUrl;

    public WebMediaFinder(Context context)
    {
        super(context);

        setTimeout(15, TimeUnit.SECONDS);
    }

    protected WebResourceResponse interceptRequest(Uri uri, Map<String, String> headers)
    {
        String url = uri.toString();

        MapUtils.putIfAbsentAndNotEmpty(headers, "Referer", pageUrl);

        if (isMediaUrl(url))
        {
            recordMedia(url, headers);

            return WebResourceResponseFactory.empty();
        }

        // null lets the WebView load non-media requests normally.
        return null;
    }

    @Override
    protected PyWebView createWebView()
    {
        PyWebView webView = super.createWebView();
        webView.setWebViewClient(cancelTimeout());
        return webView;
    }

    protected void recordMedia(String url, Map<String, String> headers)
    {
        String referer = headers.get("Referer");

        // Requests with no or empty Referer fall back to the page URL.
        if (TextUtils.isEmpty(referer))
            referer = pageUrl;

        String userAgent = getUserAgent();

        PyMedia media = new PyMedia();
        media.link = url;
        // link holds the media address, while url holds the referring page.
        media.url = referer;
        media.headers.putAll(headers);
        media.addHeader("User-Agent", userAgent);

        finish(media);
    }

    protected boolean isMediaUrl(String url)
    {
        // Excludes the page's own URL, so a page that is itself a media file is not captured as a
        // hit.
        if (TextUtils.isEmpty(url) || url.equals(pageUrl))
            return false;

        return MediaUtils.isExtension(URLUtils.getExtension(url));
    }

    protected MediaWebViewClient cancelTimeout()
    {
        return new MediaWebViewClient();
    }

    protected class MediaWebViewClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);

            pageUrl = url;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
        {
            // Only GET requests are candidates. Any other method returns null and loads normally.
            if (!"GET".equalsIgnoreCase(request.getMethod()))
                return null;

            return interceptRequest(request.getUrl(), request.getRequestHeaders());
        }

        /**
         * The String overload gets no request headers, so the map holds only the page Referer,
         * when there is one.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url)
        {
            Map<String, String> headers = new StringMap();

            if (!TextUtils.isEmpty(pageUrl))
                headers.put("Referer", pageUrl);

            return interceptRequest(Uri.parse(url), headers);
        }
    }
}
