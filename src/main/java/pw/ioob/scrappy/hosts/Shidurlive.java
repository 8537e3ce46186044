package pw.ioob.scrappy.hosts;

import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.reactivex.Single;

import java.util.regex.Pattern;

import org.json.JSONObject;

import pw.ioob.scrappy.bases.injectors.BaseInjectorHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.ua.UserAgent;
import pw.ioob.scrappy.utils.Callable;
import pw.ioob.scrappy.utils.RhinoUtils;
import pw.ioob.scrappy.web.WebClient;
import pw.ioob.scrappy.web.WebResourceResponseFactory;

public class Shidurlive extends BaseInjectorHost {

    /**
     * This one client serves both the frame lookup and intercepted requests, so Referer headers
     * from either path are added to the same instance.
     */
    private WebClient client = new WebClient(userAgent);
    private io.reactivex.disposables.Disposable subscription;

    public Shidurlive() {
        // The base receives a generated user agent that includes WebKit, and the client field is
        // built from userAgent.
        super(new UserAgent.Request().includeWebKit().generate());
    }

    public static boolean isValid(String url) {
        return Regex.matches(url, Patterns.URL, Patterns.EMBED_URL);
    }

    @Override
    protected void startLoad(String url, String referer) {
        // Network and Rhino work run on the IO scheduler, while loadUrl runs on the Android main
        // thread. Any exception reaches deliverError through handleError.
        subscription = Single
                .fromCallable(() -> fetchFrameUrl(url, referer))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((frameUrl) -> loadMediaPage(referer, frameUrl), this::handleError);
    }

    @Override
    protected boolean shouldOverride(WebView view, String url) {
        // Returning false lets the WebView follow every navigation itself.
        return false;
    }

    @Override
    protected String newWebView(String func) {
        // The injected script calls the bridge's a method with so.variables serialized as JSON.
        return String.format("%s.a(JSON.stringify(so.variables));", func);
    }

    @Override
    protected int getTimeoutMs() {
        return 15000;
    }

    @Override
    protected InjectionTime onTimeout() {
        return InjectionTime.AT_END;
    }

    @Override
    protected void release() {
        super.release();
        if (subscription != null) subscription.dispose();
    }

    @Override
    protected void loadContent(String url, String data) {
        try {
            PyMedia media = new PyMedia();
            JSONObject json = new JSONObject(data);

            // streamer and file are required: a missing key makes getString throw, and the error
            // is delivered instead of a result.
            media.link = json.getString("streamer") + " playpath=" + json.getString("file") + " pageUrl=" + url + " swfUrl=http://cdn.shidurlive.com/player.swf";
            media.url = url;

            deliverResult(PyResult.create(media));
        } catch (Exception e) {
            deliverError(e);
        }
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new ShidurliveClient();
    }

    private void loadMediaPage(String referer, String mediaUrl) throws Exception {
        loadUrl(mediaUrl, referer);
    }

    protected String resolveFrameUrl(String url, String referer) throws Exception {
        // A stream URL is rewritten to the embed path with the same last segment, and the caller's
        // referer is replaced by the site root. A null referer on an embed URL adds no header.
        if (!Regex.matches(Patterns.EMBED_URL, url)) {
            url = String.format("http://shidurlive.com/embed/%s", getLastPathSegment(url));
            referer = "http://shidurlive.com/";
        }

        if (referer != null) client.addHeader("Referer", referer);
        String body = evaluateWrites(client.get(url));
        // The non-greedy group makes the first src="..." in the written output the frame URL.
        return Regex.findFirst(Patterns.FRAME_URL, body).group(1);
    }

    private String fetchFrameUrl(String url, String referer) throws Exception {
        return resolveFrameUrl(url, referer);
    }

    // Runs the script and collects what it passes to document.write.
    private String evaluateWrites(String script) {
        // The fetched page is spliced into function r, where a local document shadows the real
        // one, and r returns all write arguments concatenated; write('<a') followed by write('>')
        // gives "<a>".
        return RhinoUtils.evaluate(String.format("function r() {var result = '';var document = { write: function(a) { result += a; } };%sreturn result;}", script), "r");
    }

    private String getLastPathSegment(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    private void handleError(Throwable error) throws Exception {
        deliverError(error);
    }

    private WebResourceResponse interceptRequest(String url) throws Exception {
        String host = Uri.parse(url).getHost();

        // The host check uses contains, so subdomains also match. Requests to other hosts return
        // null and fall through to the base client.
        if (host != null && host.contains("shidurlive.com")) {
            if (currentUrl != null) client.addHeader("Referer", currentUrl);
            // String.replace swaps every literal occurrence of "top", including ones inside longer
            // words.
            return WebResourceResponseFactory.create("text/html", client.get(url).replace("top", "false"));
        }

        return null;
    }

    static class Patterns {
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)shidurlive\\.com/stream/.+");
        public static final Pattern EMBED_URL = Pattern.compile("https?://((www\\.)*)shidurlive\\.com/embed/.+");
        public static final Pattern FRAME_URL = Pattern.compile("src=\"(.+?)\"");
    }

    private class ShidurliveClient extends InjectorWebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // A null response leaves the request to the base client's handling.
            WebResourceResponse response = Callable.call(() -> interceptUrl(url), null);
            if (response != null) {
                return response;
            }
            return super.shouldInterceptRequest(view, url);
        }

        private WebResourceResponse interceptUrl(String url) throws Exception {
            return interceptRequest(url);
        }
    }
}
