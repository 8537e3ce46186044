/*
 * Passes page content sent from JavaScript to the loader's result notification. configure adds a
 * bridge object to the WebView under a random 15-character name. When page script calls setContent
 * on it, the content is wrapped in a runnable and posted through a Handler, so notifyResult runs
 * on the handler's thread and not on the JavaScript bridge thread. Calls made while isDestroyed()
 * is true are dropped.
 */
package pw.ioob.scrappy.loaders.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import pw.ioob.scrappy.loaders.bases.BaseWebViewLoader;
import pw.ioob.scrappy.utils.StringUtils;

public class WebViewLoaderFR extends BaseWebViewLoader {

    private String interfaceName;

    public WebViewLoaderFR(Context context, String url) {
        super(context, url);
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    protected void configure(WebView webview) {
        super.configure(webview);
        interfaceName = StringUtils.getRandom(15);
        webview.addJavascriptInterface(new ContentBridge(), interfaceName);
    }

    private class ContentBridge {
        /**
         * The bridge is created inside configure, so this Handler posts to the looper of the
         * thread that called configure.
         */
        private Handler handler = new Handler();

        @JavascriptInterface
        public void setContent(String content) {
            if (isDestroyed()) return;
            ContentRunnable contentRunnable = new ContentRunnable(content);
            handler.post(contentRunnable);
        }
    }

    private class ContentRunnable implements Runnable {
        private String content;

        public ContentRunnable(String content) {
            this.content = content;
        }

        @Override
        public void run() {
            notifyResult(content);
        }
    }
}
