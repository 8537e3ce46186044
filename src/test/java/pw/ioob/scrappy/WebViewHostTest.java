/*
 * Robolectric tests for a media host that Scrappy creates from a URL. start builds the host, makes
 * its load listener store the result in the shared one-element array, and executes it. Two
 * reflection helpers read the private webView and interfaceName fields from the base classes. The
 * first test fires onPageStarted, checks the evaluated script calls method a on the registered
 * interface, invokes a with a JSON config, and idles the main looper before reading the result.
 * The second test shows a page that never reports gets a failed result after more than 7 and at
 * most 8 seconds.
 */
package pw.ioob.scrappy;

import android.os.Looper;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import pw.ioob.scrappy.bases.BaseMediaHost;
import pw.ioob.scrappy.bases.webkit.BaseWebViewHost;
import pw.ioob.scrappy.bases.webkit.BaseWebViewInterfaceHost;
import pw.ioob.scrappy.models.PyResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The WebView hosts as far as Robolectric's WebView goes: it loads no page and runs no script, so
 * the test plays the page, calling the bridge the way the injected script does.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewHostTest {

    /**
     * A one-element array lets the listener lambda in start write the latest result. It stays null
     * until the listener fires, and JUnit gives each test a fresh instance.
     */
    private final PyResult[] result = new PyResult[1];

    @Before
    public void setUp() {
        // Scrappy.getInstance().create in start needs Scrappy initialized with the application, so
        // this runs before every test.
        Scrappy.initialize(RuntimeEnvironment.getApplication());
    }

    private BaseMediaHost start(String url) throws Exception {
        BaseMediaHost host = Scrappy.getInstance().create(url);
        // Only the PyResult is kept; the other two listener arguments are ignored.
        host.setOnMediaLoadListener((r, u, ref) -> result[0] = r);
        host.execute(url, null);
        return host;
    }

    private static WebView webViewOf(BaseMediaHost host) throws Exception {
        // getDeclaredField does not see inherited fields, so the lookup goes through the declaring
        // base class rather than host.getClass().
        Field field = BaseWebViewHost.class.getDeclaredField("webView");
        field.setAccessible(true);
        return (WebView) field.get(host);
    }

    private static String interfaceOf(BaseMediaHost host) throws Exception {
        Field field = BaseWebViewInterfaceHost.class.getDeclaredField("interfaceName");
        field.setAccessible(true);
        return (String) field.get(host);
    }

    @Test
    public void injectedJwPlayerStubReportsTheSetup() throws Exception {
        BaseMediaHost host = start("http://vidup.me/abc123");
        WebView webView = webViewOf(host);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://vidup.me/embed-abc123-910x405.html", shadow.getLastLoadedUrl());

        // The page starts: the stub goes in before the page's own scripts
        shadow.getWebViewClient().onPageStarted(webView, shadow.getLastLoadedUrl(), null);
        String name = interfaceOf(host);
        // The script must call the same interface name the host registered, or the bridge below
        // would never be reached.
        assertTrue(shadow.getLastEvaluatedJavascript().contains(name + ".a(JSON.stringify(j))"));

        // The page calls jwplayer().setup({...}); the stub hands the config to the bridge
        Object bridge = shadow.getJavascriptInterface(name);
        // getMethod finds only public methods; setAccessible is still needed when the bridge's
        // class itself is not public.
        Method call = bridge.getClass().getMethod("a", String.class);
        call.setAccessible(true);
        call.invoke(bridge, "{\"file\":\"http://cdn.vidup.test/abc123.mp4\"}");
        // Work the bridge posts to the main thread runs only when the paused looper is idled, so
        // the result is read afterwards.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(result[0].isSuccess());
        assertEquals("http://cdn.vidup.test/abc123.mp4", result[0].getMediaList().get(0).link);
    }

    @Test
    public void pageThatNeverReportsTimesOut() throws Exception {
        start("http://vidup.me/abc123");

        // At 7 simulated seconds there is still no result; one more second brings it.
        shadowOf(Looper.getMainLooper()).idleFor(7, TimeUnit.SECONDS);
        assertEquals(null, result[0]);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        // A timeout gives a non-null result that reports failure.
        assertFalse(result[0].isSuccess());
    }
}
