package pw.ioob.scrappy.bases.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;

import pw.ioob.scrappy.utils.StringUtils;
import pw.ioob.scrappy.web.PyWebView;

/**
 * Pages report their result by calling a on a JavaScript object registered under
 * interfaceName.
 */
public abstract class BaseWebViewInterfaceHost extends BaseWebViewHost {


    // Fields

    protected String interfaceName;


    // Ctor

    public BaseWebViewInterfaceHost() {
        super();
        // Called from the constructor, so an override runs before the subclass's own fields are
        // initialised. The default gives a random 15-character name per host.
        interfaceName = generateInterfaceName();
    }

    public BaseWebViewInterfaceHost(String userAgent) {
        super(userAgent);
        interfaceName = generateInterfaceName();
    }


    // Abstract

    protected abstract void loadContent(String baseUrl, String data);


    // Methods

    protected String generateInterfaceName() {
        return StringUtils.getRandom(15);
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected PyWebView createWebView(Context context, String baseUrl) {
        PyWebView webView = super.createWebView(context, baseUrl);
        // createWebView runs before loadUrl or loadData, so the bridge is present for this load's
        // pages.
        webView.addJavascriptInterface(new JsBridge(baseUrl), interfaceName);
        return webView;
    }


    // Internal classes

    private class JsBridge {

        private String baseUrl;

        public JsBridge(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        private void handleResult(String html) {
            // The view is destroyed first, which also cancels the timeout, so loadContent cannot
            // race a failure.
            destroyWebView();
            loadContent(baseUrl, html);
        }

        @JavascriptInterface
        public void a(String html) {
            // JavaScript interface calls arrive on a background thread, so handling is posted to
            // the handler's thread.
            handler.post(() -> handleResult(html));
            cancelTimeout();
        }

    }

}
