/*
 * Returns the device's browser user agent. It tries the system WebSettings default first, then a
 * throwaway WebView. If both fail, or the app context is missing, it builds a generic Android
 * WebKit string from Build and Locale. The result is passed through UserAgent.sanitize.
 */
package pw.ioob.scrappy.ua;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.annimon.stream.function.Function;
import com.annimon.stream.Stream;

import java.lang.reflect.Constructor;
import java.util.Locale;

import pw.ioob.scrappy.Scrappy;

public class DeviceUserAgent {

    /**
     * Function.Util.safe turns a thrown error into a null result, which resolveUserAgent then
     * drops with withoutNulls.
     */
    private static final Function<Context, String> systemUserAgent = Function.Util.safe(DeviceUserAgent::readSystemUserAgent);
    private static final Function<Context, String> webViewUserAgent = Function.Util.safe(DeviceUserAgent::readWebViewUserAgent);

    private static String fallbackUserAgent() {
        final Locale locale = Locale.getDefault();
        final String country = locale.getCountry().toLowerCase();
        final String language = locale.getLanguage().toLowerCase();
        // With an en_US locale this gives "Linux; U; Android <release>; en-us; <model>
        // Build/<id>".
        final String build    = String.format("Linux; U; Android %s; %s-%s; %s Build/%s", Build.VERSION.RELEASE, language, country, Build.MODEL, Build.ID);
        final String webkit   = "534.30";
        final String safari   = "534.30";

        return String.format("Mozilla/5.0 (%s) AppleWebKit/%s (KHTML, like Gecko) Version/4.0 Mobile Safari/%s", build, webkit, safari);
    }

    private static String readWebViewUserAgent(Context context) throws Throwable {
        final WebView webView = new WebView(context);
        final String userAgent = webView.getSettings().getUserAgentString();

        webView.destroy();
        return userAgent;
    }

    private static String applyProvider(Context context, Function provider) {
        return (String) provider.apply(context);
    }

    /**
     * The stream is lazy, so a WebView is only built when the system provider yields null. If both
     * yield null, findFirst().get() throws NoSuchElementException, and DeviceUserAgent.get catches
     * it and uses the fallback.
     */
    private static String resolveUserAgent() throws Exception {
        final Context context = Scrappy.getApplication();

        if (context == null) {
            throw new Exception("Vihosts has not been initialized.");
        }

        // First non-null user agent from the providers, without the WebView marker
        return ((String) Stream.of(new Function[]{systemUserAgent, webViewUserAgent}).map((Function<Function, String>) provider -> applyProvider(context, provider)).withoutNulls().findFirst().get())
                .replace("; wv", "");
    }

    private static String readSystemUserAgent(Context context) throws Throwable {
        if (Build.VERSION.SDK_INT >= 17) {
            return WebSettings.getDefaultUserAgent(context);
        }

        // Before API 17 there is no public default, so the hidden WebSettings(Context, WebView)
        // constructor is opened by reflection and called with a null WebView.
        final Constructor<WebSettings> c = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
        c.setAccessible(true);
        return c.newInstance(context, null).getUserAgentString();
    }

    public static String get() {
        String userAgent;

        try {
            userAgent = resolveUserAgent();
        } catch (Exception e) {
            userAgent = fallbackUserAgent();
        }

        // sanitize decomposes accents with NFD and strips control and non-ASCII characters, so "é"
        // becomes "e".
        return UserAgent.sanitize(userAgent);
    }

}
