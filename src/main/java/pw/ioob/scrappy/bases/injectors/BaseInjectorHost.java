/*
 * Injects a subclass-supplied script into a WebView so the page hands player data back through a
 * JavaScript interface. The script is built once, when the object is created, from the interface
 * name. It is evaluated when a page starts or finishes loading, depending on onTimeout. For URLs
 * chosen by shouldIntercept, the script is also served in place of the real resource.
 */
package pw.ioob.scrappy.bases.injectors;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import pw.ioob.scrappy.bases.webkit.BaseWebViewHost;
import pw.ioob.scrappy.bases.webkit.BaseWebViewInterfaceHost;
import pw.ioob.scrappy.web.WebResourceResponseFactory;

public abstract class BaseInjectorHost extends BaseWebViewInterfaceHost {

    public enum InjectionTime {

        AT_END,

        AT_START,

        NEVER,
    }

    /**
     * Field initializers run after the superclass constructor, so interfaceName is already set.
     * newWebView is still called before a subclass's own fields are initialized, so overrides
     * should use only the parameter.
     */
    private String script = newWebView(interfaceName);

    public BaseInjectorHost() {
    }

    public BaseInjectorHost(String interfaceName) {
        super(interfaceName);
    }

    protected abstract String newWebView(String interfaceName);

    @Override
    protected void startLoad(String url, String referer) {
        loadUrl(url, referer);
    }

    /**
     * Decides when the script is evaluated. NEVER disables evaluation on both page events but does
     * not affect interception.
     */
    protected InjectionTime onTimeout() {
        return InjectionTime.AT_START;
    }

    protected String getMimeType(String url) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);

        if (TextUtils.isEmpty(ext)) {
            // With no extension, the JavaScript MIME type is returned. Otherwise the extension is
            // mapped, which yields null for an unknown one.
            ext = "application/javascript";
        } else {
            MimeTypeMap map = MimeTypeMap.getSingleton();
            ext = map.getMimeTypeFromExtension(ext);
        }

        return ext;
    }

    protected boolean shouldIntercept(String url) {
        return false;
    }

    @Override
    protected android.webkit.WebViewClient createWebViewClient() {
        return new InjectorWebViewClient();
    }

    public class InjectorWebViewClient extends BaseWebViewHost.InternalWebViewClient {

        protected InjectorWebViewClient() {
            super();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (onTimeout() == InjectionTime.AT_END) {
                evaluateScript(script);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            if (onTimeout() == InjectionTime.AT_START) {
                evaluateScript(script);
            }
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            if (!shouldIntercept(url)) {
                return super.shouldInterceptRequest(view, url);
            } else {
                // The intercepted request receives the injected script as its body, typed by the
                // URL's extension.
                return WebResourceResponseFactory.create(getMimeType(url), script);
            }
        }
    }
}
