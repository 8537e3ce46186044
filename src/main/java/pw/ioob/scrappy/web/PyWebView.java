/*
 * A WebView that chooses how to run script by API level. On KitKat and later it calls the platform
 * evaluateJavascript. On older versions it runs the script as a javascript: URL. When an older
 * WebView needs a result, the script is wrapped so the page passes its value to a registered
 * bridge, which hands it to the stored callback. The API-level check is made once per class load
 * and shared by all instances.
 */
package pw.ioob.scrappy.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import proguard.annotation.KeepPublicClassMembers;

public class PyWebView extends WebView {
    /**
     * Set once in the static block; true on KitKat (API 19) and above.
     */
    private static final boolean useNativeEvaluate;
    /**
     * Holds only the latest callback from the fallback path, so a second call before the first
     * result arrives replaces it.
     */
    private ValueCallback<String> pendingCallback;

    static {
        useNativeEvaluate = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    @SuppressLint("AddJavascriptInterface")
    public PyWebView(Context context) {
        super(context);
        // Older WebViews have no evaluateJavascript, so results come back through this bridge.
        if (!useNativeEvaluate) {
            addJavascriptInterface(new JavascriptBridge(), "ViWebView");
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void evaluateJavascript(String script) {
        if (useNativeEvaluate) {
            super.evaluateJavascript(script, null);
        } else {
            // Newlines are stripped because the whole script travels as one javascript: URL; any
            // result is discarded here.
            loadUrl("javascript:" + script.replace("\n", ""));
        }
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        if (callback == null) {
            evaluateJavascript(script);
            return;
        }
        if (useNativeEvaluate) {
            super.evaluateJavascript(script, callback);
        } else {
            pendingCallback = callback;
            // Backslashes and single quotes are escaped because the script sits inside a
            // single-quoted eval argument. "ViWebView" must match the name registered in the constructor.
            script = String.format("ViWebView.a(eval('%s'));",
                    script.replace("\\", "\\\\").replace("'", "\\'"));
            loadUrl("javascript:" + script.replace("\n", ""));
        }
    }

    @KeepPublicClassMembers
    private class JavascriptBridge {
        @JavascriptInterface
        public void a(String result) {
            // Called from page script with the eval result; the result is dropped when no callback
            // has been stored yet.
            if (pendingCallback != null) {
                pendingCallback.onReceiveValue(result);
            }
        }
    }
}
