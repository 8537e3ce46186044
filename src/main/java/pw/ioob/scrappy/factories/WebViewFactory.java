/*
 * Builds PyWebView instances for loading pages without showing them. The view skips its own
 * drawing, and network images and automatic image loading are off. JavaScript and DOM and database
 * storage are on, and the user agent comes from DeviceUserAgent. createSecure reuses create and
 * adds a SecureWebChromeClient and multiple-window support, so any change to create affects both.
 */
package pw.ioob.scrappy.factories;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;

import pw.ioob.scrappy.chrome.SecureWebChromeClient;
import pw.ioob.scrappy.ua.DeviceUserAgent;
import pw.ioob.scrappy.web.PyWebView;

public class WebViewFactory {

    /**
     * The suppression covers the deliberate setJavaScriptEnabled(true) call below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static PyWebView create(Context context) {
        PyWebView webView = new PyWebView(context);
        webView.setWillNotDraw(true);

        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(false);
        settings.setBlockNetworkImage(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(false);
        settings.setUserAgentString(DeviceUserAgent.get());

        return webView;
    }

    public static PyWebView createSecure(Context context) {
        PyWebView webView = create(context);
        webView.setWebChromeClient(new SecureWebChromeClient());
        webView.getSettings().setSupportMultipleWindows(true);
        return webView;
    }

}
