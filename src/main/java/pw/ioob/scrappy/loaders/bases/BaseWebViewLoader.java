/*
 * Loads a URL in a WebView and returns the text produced by a script run on the finished page.
 * After each page finish, the client waits the set delay, evaluates resultScript and hands the
 * value to the listener. It then destroys the WebView, which is what isDestroyed reports. By
 * default the script returns the page's full HTML.
 */
package pw.ioob.scrappy.loaders.bases;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import pw.ioob.scrappy.factories.WebViewFactory;

public abstract class BaseWebViewLoader {

    /**
     * The Handler is created with the constructing thread's Looper, so the loader must be built on
     * a thread that has one, normally the main thread.
     */
    private Handler handler = new Handler();
    private OnRequestListener listener;
    private String url;
    private WebView webView;

    private long delay;
    /**
     * Replaced by setReturn; the value arrives as evaluateJavascript's JSON-encoded result, so a
     * string comes back quoted.
     */
    protected String resultScript = "document.documentElement.outerHTML";

    public BaseWebViewLoader(Context context, String url) {
        this.webView = WebViewFactory.createSecure(context);
        this.url = url;

        // configure runs inside this constructor, so a subclass override runs before that
        // subclass's own fields are initialized.
        configure(webView);
    }

    protected String buildFrameHtml() {
        return new StringBuilder()
                .append("<iframe ")
                .append("id='iframe' ")
                .append("src='").append(url).append("'>")
                .append("</iframe>")
                .toString();
    }

    protected void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        webView.setWebViewClient(new LoaderWebViewClient());
        settings.setDefaultTextEncodingName("utf-8");
    }

    protected void notifyResult(String text) {
        if (listener != null)
            listener.onResult(this, url, text);

        destroy();
    }

    protected Map<String, String> buildHeaders(String referer) {
        final Map<String, String> headers = new HashMap<>();

        // An empty or null referer adds no header.
        if (!TextUtils.isEmpty(referer))
            headers.put("Referer", referer);

        return headers;
    }

    public void destroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    public String getUrl() {
        return url;
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean isDestroyed() {
        return webView == null;
    }

    public void load(String referer) {
        this.webView.loadUrl(url, buildHeaders(referer));
    }

    /**
     * Loads a page containing an iframe that points at url, instead of loading url directly; a
     * non-null referer becomes the base URL of that page.
     */
    public void loadUsingFrame(String referer) {
        String html = buildFrameHtml();

        if (referer != null) {
            webView.loadDataWithBaseURL(referer, html, "text/html", null, null);
        } else {
            webView.loadData(html, "text/html", null);
        }
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setListener(OnRequestListener listener) {
        this.listener = listener;
    }

    public void setReturn(String script) {
        this.resultScript = script;
    }

    private class LoaderWebViewClient extends WebViewClient {

        private void finishPage(WebView view, String url) {
            view.evaluateJavascript(resultScript, value -> notifyResult(value));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The delay is zero unless setDelay was called.
            handler.postDelayed(() -> finishPage(view, url), delay);
        }
    }

    public interface OnRequestListener {
        void onResult(BaseWebViewLoader webViewLoader, String url, String text);
    }
}
