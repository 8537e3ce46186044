/*
 * Picks a WebView loader by Android version: one for Lollipop and later, one for KitKat, and one
 * for older releases.
 */
package pw.ioob.scrappy.loaders;

import android.content.Context;
import android.os.Build;

import pw.ioob.scrappy.loaders.bases.BaseWebViewLoader;
import pw.ioob.scrappy.loaders.impl.WebViewLoaderFR;
import pw.ioob.scrappy.loaders.impl.WebViewLoaderKK;
import pw.ioob.scrappy.loaders.impl.WebViewLoaderLP;

public class WebViewLoaderFactory {

    public static BaseWebViewLoader getWebViewLoader(Context context, String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new WebViewLoaderLP(context, url);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new WebViewLoaderKK(context, url);
        } else {
            return new WebViewLoaderFR(context, url);
        }
    }

    public static BaseWebViewLoader load(Context context, String url, String referer, BaseWebViewLoader.OnRequestListener listener) {
        BaseWebViewLoader loader = getWebViewLoader(context, url);
        // The listener is set before loading so that it is in place when the page finishes.
        loader.setListener(listener);
        loader.load(referer);

        // The loader is returned so the caller can destroy it or check isDestroyed.
        return loader;
    }
}
