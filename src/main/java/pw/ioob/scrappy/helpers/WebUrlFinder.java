/*
 * Loads a page and reports resource URLs that a filter accepts. onLoadResource passes each URL the
 * WebView loads to urlFilter and sends accepted ones to finish, so several matches can each call
 * finish.
 */
package pw.ioob.scrappy.helpers;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.annimon.stream.function.Function;

import pw.ioob.scrappy.helpers.bases.BaseWebHelper;
import pw.ioob.scrappy.web.PyWebView;

public class WebUrlFinder extends BaseWebHelper<String>
{
    private Function<String, Boolean> urlFilter;

    private final WebViewClient webViewClient = new WebViewClient()
    {
        @Override
        public void onLoadResource(WebView view, String url)
        {
            if (urlFilter.apply(url))
            {
                finish(url);
            }
        }
    };

    public WebUrlFinder(Context context, Function<String, Boolean> filter)
    {
        super(context);

        urlFilter = filter;
    }

    public WebUrlFinder(Context context, String pattern)
    {
        this(context, url -> WebUrlFinder.loadData(pattern, url));
    }

    private static Boolean loadData(String pattern, String url)
    {
        return url.matches(pattern);
    }

    @Override
    protected PyWebView createWebView()
    {
        PyWebView webView = super.createWebView();
        webView.setWebViewClient(webViewClient);
        return webView;
    }
}
