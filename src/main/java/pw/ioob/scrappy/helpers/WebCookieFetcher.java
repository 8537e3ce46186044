/*
 * Loads a page in a WebView and reports the cookie string that CookieManager holds for the
 * helper's url. Each page finish posts a callback through handler after the configured delay. That
 * callback reads the cookies and passes them to finish. Navigation to a different host is refused,
 * and the constructor sets an 8-second timeout.
 */
package pw.ioob.scrappy.helpers;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.TimeUnit;

import pw.ioob.scrappy.helpers.bases.BaseWebHelper;
import pw.ioob.scrappy.web.PyWebView;

public class WebCookieFetcher extends BaseWebHelper<String>
{
    /**
     * Milliseconds to wait after a page finishes. It stays 0 unless setDelay is called, so by
     * default the cookie read is posted right after load.
     */
    private long delay;

    private final WebViewClient webViewClient = new WebViewClient()
    {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            handler.postDelayed(this::onDelayElapsed, delay);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // With no target url set, every navigation is allowed.
            if (WebCookieFetcher.this.url == null)
                return false;

            // Returning true stops the WebView from following the link, so only URLs on the
            // target's host load. For example, a redirect from a.com to b.com is dropped.
            return !TextUtils.equals(Uri.parse(WebCookieFetcher.this.url).getHost(), Uri.parse(url).getHost());
        }

        private void onDelayElapsed()
        {
            cancelTimeout();
        }
    };

    public WebCookieFetcher(Context context)
    {
        super(context);

        setTimeout(8, TimeUnit.SECONDS);
    }

    @Override
    protected PyWebView createWebView()
    {
        PyWebView webView = super.createWebView();
        webView.setWebViewClient(webViewClient);
        return webView;
    }

    protected void cancelTimeout()
    {
        // The value is the Cookie header text for url, not page markup. It is null when no cookie
        // is stored.
        String html = CookieManager.getInstance().getCookie(url);
        finish(html);
    }

    public void setDelay(long delay)
    {
        this.delay = delay;
    }

    public void setDelay(long i, TimeUnit unit)
    {
        // For example, setDelay(2, TimeUnit.SECONDS) stores 2000.
        this.setDelay(unit.toMillis(i));
    }
}
