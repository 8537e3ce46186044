/*
 * Loads a page in a WebView and returns its rendered HTML. After each page finish plus the
 * configured delay, startTimeout evaluates the script string that cancelTimeout returns, which
 * reads document.documentElement.outerHTML. The JSON-encoded result is unquoted and unescaped
 * before finish receives it. Navigation off the target url's host is refused, and the constructor
 * sets an 8-second timeout.
 */
package pw.ioob.scrappy.helpers;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.TimeUnit;

import org.apache.commons.text.StringEscapeUtils;

import pw.ioob.scrappy.helpers.bases.BaseWebHelper;
import pw.ioob.scrappy.web.PyWebView;

public class WebHtmlFetcher extends BaseWebHelper<String>
{
    /**
     * Milliseconds waited after a page finishes before the HTML is read. It is 0 unless setDelay
     * is called.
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
            if (WebHtmlFetcher.this.url == null)
                return false;

            return !TextUtils.equals(Uri.parse(WebHtmlFetcher.this.url).getHost(), Uri.parse(url).getHost());
        }

        private void onDelayElapsed()
        {
            startTimeout();
        }
    };

    public WebHtmlFetcher(Context context)
    {
        super(context);

        setTimeout(8, TimeUnit.SECONDS);
    }

    private void evaluateScript(String script)
    {
        // With no WebView, nothing is evaluated and finish is not reached from this path.
        if (webView != null)
        {
            webView.evaluateJavascript(script, this::onScriptResult);
        }
    }

    private void onScriptResult(String html)
    {
        // evaluateJavascript returns the value as a JSON literal with surrounding quotes and
        // escapes such as \n. Stripping the quotes and JSON-unescaping yields the raw markup. A
        // null result is passed on as null.
        finish((html != null) ? StringEscapeUtils.unescapeJson(unquote(html)) : html);
    }

    private static String unquote(String value)
    {
        // Strips only a matching pair of surrounding double quotes. A JavaScript null arrives as
        // the text null and is returned unchanged.
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
            return value.substring(1, value.length() - 1);
        return value;
    }

    @Override
    protected PyWebView createWebView()
    {
        PyWebView webView = super.createWebView();
        webView.setWebViewClient(webViewClient);
        return webView;
    }

    protected String cancelTimeout()
    {
        return "document.documentElement.outerHTML";
    }

    protected void startTimeout()
    {
        evaluateScript(cancelTimeout());
    }

    public void setDelay(long delay)
    {
        this.delay = delay;
    }

    public void setDelay(long i, TimeUnit unit)
    {
        this.setDelay(unit.toMillis(i));
    }
}
