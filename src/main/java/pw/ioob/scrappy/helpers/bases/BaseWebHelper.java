/*
 * Loads a URL or an HTML string into a web view on the main thread and collects one result of type
 * T, which a subclass reports through finish. load or loadHtml posts the web view creation to the
 * main-looper handler and starts the timeout. The first call to finish, from the subclass or from
 * the timeout with null, stores the result and releases the latch that get waits on. It then posts
 * delivery to the main thread, which destroys the web view before calling the listener. Later
 * finish calls are ignored.
 */
package pw.ioob.scrappy.helpers.bases;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import pw.ioob.scrappy.factories.WebViewFactory;
import pw.ioob.scrappy.models.StringMap;
import pw.ioob.scrappy.web.PyWebView;

/**
 * One instance serves one load: the latch is created once and never reset, so after the first
 * finish every get returns at once with the stored result.
 */
public class BaseWebHelper<T> {

    /**
     * Called on the main thread after the web view is released; result is null when the timeout
     * fired.
     */
    public interface Listener<T> {
        void onResult(BaseWebHelper<T> helper, T result);
    }

    /**
     * Counted down exactly once, by the first finish call.
     */
    private CountDownLatch latch;
    private boolean finished;
    /**
     * The user agent the last created web view reports, whether the custom one or the platform
     * default.
     */
    private String resolvedUserAgent;
    /**
     * In milliseconds; zero or less disables the timer and makes get() wait without limit.
     */
    private long timeout;
    protected Context context;
    protected Handler handler;
    protected String url;
    private String userAgent;
    protected PyWebView webView;
    private Listener<T> listener;

    /**
     * Kept in a field so cancelTimeout removes this same instance; removeCallbacks matches by
     * identity.
     */
    private final Runnable timeoutTask = this::onTimeout;
    private T result;

    public BaseWebHelper(Context context) {
        this.latch = new CountDownLatch(1);
        // Bound to the main looper so web view work and listener calls run on the UI thread,
        // whatever thread the caller uses.
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
    }


    private void loadData(String html, String url) {
        webView = createWebView();
        webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
    }


    private void loadUrl(String url, StringMap headers) {
        webView = createWebView();
        webView.loadUrl(url, headers);
    }

    private void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    private void notifyResult(T result) {
        releaseWebView();

        if (listener != null) {
            listener.onResult(this, result);
        }
    }

    private void loadHtmlNow(String html, String url) {
        loadData(html, url);
    }

    private void loadUrlNow(String url, StringMap headers) {
        loadUrl(url, headers);
    }

    /**
     * Cancels first so repeated loads never stack timers; the timeout is read now, so setTimeout
     * must come before load.
     */
    private void startTimeout() {
        cancelTimeout();

        if (timeout > 0) {
            handler.postDelayed(timeoutTask, timeout);
        }
    }

    private void deliverResult(Object result) {
        notifyResult((T) result);
    }

    private void onTimeout() {
        finish(null);
    }

    /**
     * A custom user agent is applied only when non-empty; either way the effective string is
     * recorded for getUserAgent.
     */
    protected PyWebView createWebView() {
        PyWebView view = WebViewFactory.createSecure(context);
        WebSettings settings = view.getSettings();

        if (!TextUtils.isEmpty(userAgent)) {
            settings.setUserAgentString(userAgent);
        }

        resolvedUserAgent = settings.getUserAgentString();
        return view;
    }

    /**
     * Stores the result and frees blocked get callers directly, while listener delivery waits for
     * the main thread.
     */
    protected void finish(T result) {
        if (finished) {
            return;
        }

        cancelTimeout();

        finished = true;
        this.result = result;

        latch.countDown();
        handler.post(() -> deliverResult(result));
    }

    /**
     * Does nothing if no view exists, so destroy and notifyResult may both call it.
     */
    protected void releaseWebView() {
        if (webView == null) {
            return;
        }

        webView.stopLoading();
        webView.destroy();
        webView = null;
    }


    public void destroy() {
        cancelTimeout();
        releaseWebView();
    }

    /**
     * Falls back to the configured value, possibly null, until a web view has been created.
     */
    protected String getUserAgent() {
        return TextUtils.isEmpty(resolvedUserAgent) ? userAgent : resolvedUserAgent;
    }

    public T get() throws InterruptedException {
        if (timeout <= 0) {
            latch.await();
            return result;
        }
        return get(timeout, TimeUnit.MILLISECONDS);
    }

    /**
     * The await result is ignored, so when the wait runs out this returns null unless finish
     * already ran.
     */
    public T get(long timeout, TimeUnit unit) throws InterruptedException {
        latch.await(timeout, unit);
        return result;
    }

    public T getAndDestroy(long timeout, TimeUnit unit) throws InterruptedException {
        try {
            return get(timeout, unit);
        } finally {
            // Posted because the web view must be destroyed on the main thread; it runs even if
            // the wait was interrupted.
            handler.post(this::destroy);
        }
    }

    /**
     * Ignored while a web view exists; the Referer header is sent only when referer is non-empty.
     */
    public void load(String url, String referer) {
        if (webView != null) {
            return;
        }

        StringMap headers = new StringMap();

        if (!TextUtils.isEmpty(referer)) {
            headers.put("Referer", referer);
        }

        handler.post(() -> loadUrlNow(url, headers));

        // The timer starts here, on the calling thread, before the posted load has run.
        this.url = url;
        startTimeout();
    }

    /**
     * url serves as the base for resolving relative links inside html.
     */
    public void loadHtml(String html, String url) {
        if (webView != null) {
            return;
        }

        handler.post(() -> loadHtmlNow(html, url));

        this.url = url;
        startTimeout();
    }

    public void setListener(Listener<T> listener) {
        this.listener = listener;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Converts to milliseconds, e.g. 30 SECONDS becomes 30000.
     */
    public void setTimeout(long timeout, TimeUnit unit) {
        setTimeout(unit.toMillis(timeout));
    }

    public void setUserAgent(String ua) {
        this.userAgent = ua;
    }


}
