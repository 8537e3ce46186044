/*
 * Loads a script from the app's assets and runs it in a PyWebView. The first inject call reads and
 * decrypts the asset, passing a cipher name and a SHA-384 digest as key material. The text is
 * cached in a static field shared by all web views, and later calls reuse it.
 */
package pw.ioob.scrappy.web;

import android.content.Context;
import android.text.TextUtils;

import pw.ioob.scrappy.utils.AssetUtils;
import pw.ioob.scrappy.utils.Callable;
import pw.ioob.scrappy.utils.Crypto;

public class WebScriptInjector {
    private static String cachedScript;

    public static final String INTERFACE = "iojsi";

    // The bundled script asset is stored encrypted.
    private static String readScript(Context context) throws Exception {
        return AssetUtils.readEncrypted(context, "injector/script.js", "PBEwithMD5and256BITAES-CBC-OPENSSL", Crypto.digest("pw.ioob.scrappy", "SHA-384"));
    }

    private static void injectInto(PyWebView webView) {
        // Nothing runs when the script is empty or was not loaded; the no-callback overload
        // discards any result.
        if (!TextUtils.isEmpty(cachedScript)) {
            webView.evaluateJavascript(cachedScript);
        }
    }

    private static String loadScript(Context context) throws Exception {
        return readScript(context);
    }

    public static void inject(PyWebView wv) {
        Context context = wv.getContext();

        // While loading yields null, the field stays null and the next inject tries again.
        if (cachedScript == null)
            cachedScript = Callable.call(() -> {
                return loadScript(context);
            }, null);

        injectInto(wv);
    }
}
