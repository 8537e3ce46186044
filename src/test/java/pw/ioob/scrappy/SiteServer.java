/*
 * Test helper that answers for every website. open() starts a MockWebServer and installs a default
 * ProxySelector that sends each URI through it as an HTTP proxy; close() restores the earlier
 * selector and stops the server. The dispatcher looks up each request's target, which through a
 * proxy is the absolute URL, in the pages that page() filled. resolve() and run() execute a host
 * and pump the Robolectric main looper until its listener delivers a result or 20 seconds pass.
 */
package pw.ioob.scrappy;

import android.os.Looper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import pw.ioob.scrappy.bases.BaseMediaHost;
import pw.ioob.scrappy.models.PyResult;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the sites on 127.0.0.1: every http request is sent to it as to a proxy, and it answers
 * from the pages put under their URLs (404 otherwise).
 */
public class SiteServer {

    public final MockWebServer server = new MockWebServer();
    /**
     * Keyed by the full URL the client sends, query string included; a later page() call for the
     * same URL replaces the earlier response.
     */
    private final Map<String, MockResponse> pages = new HashMap<>();
    /**
     * Saved by open() so close() can put it back.
     */
    private ProxySelector previous;

    public SiteServer() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String target = request.getRequestLine().split(" ")[1];
                MockResponse page = pages.get(target);
                // Unknown URLs get 404, which the hosts see as a site error.
                return page != null ? page : new MockResponse().setResponseCode(404);
            }
        });
    }

    public void page(String url, String body) {
        pages.put(url, new MockResponse().setBody(body));
    }

    public void page(String url, MockResponse response) {
        pages.put(url, response);
    }

    public void open() throws IOException {
        server.start();
        previous = ProxySelector.getDefault();
        // start() must come first, because the server's port is only known after it.
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Each URI gets the one proxy, whatever its host.
                return Collections.singletonList(proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
    }

    public void close() throws IOException {
        // The selector is restored before shutdown, so later requests in the JVM stop routing to
        // this server's port.
        ProxySelector.setDefault(previous);
        server.shutdown();
    }

    /**
     * Runs the host the registry picks for the URL, as the app does, and waits for its result
     * while the main looper and its clock go on.
     */
    public static PyResult resolve(String url, String referer) throws Exception {
        BaseMediaHost host = Scrappy.getInstance().create(url);
        return run(host, url, referer);
    }

    public static PyResult run(BaseMediaHost host, String url, String referer) throws Exception {
        PyResult[] result = new PyResult[1];
        // A one-element array lets the lambda store the result; the URL and referer passed back
        // are ignored.
        host.setOnMediaLoadListener((r, u, ref) -> result[0] = r);
        host.execute(url, referer);

        // Wall-clock deadline of 20 seconds; on timeout the method returns null.
        long end = System.currentTimeMillis() + 20000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            // Advancing the main looper's clock runs posted and delayed work, and the short sleep
            // gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        return result[0];
    }
}
