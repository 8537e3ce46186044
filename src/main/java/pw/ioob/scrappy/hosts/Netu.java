/*
 * Resolves netu, hqq and waaw video URLs by loading the player in a WebView instead of plain HTTP.
 * startLoad opens the embed player for the v or vid query id. As pages finish, script is evaluated
 * to advance the player. The first intercepted request containing get_md5 starts a one-time chain:
 * it reads the WebView URL, fetches that request's JSON, and decodes html5_file into the media
 * link. The subscription field keeps the chain single and is disposed on release.
 */
package pw.ioob.scrappy.hosts;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.annimon.stream.function.Predicate;
import com.annimon.stream.Stream;

import io.reactivex.Single;

import java.net.URLDecoder;
import java.util.regex.Pattern;

import org.json.JSONObject;

import pw.ioob.scrappy.bases.webkit.BaseWebViewHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.web.WebClient;

public class Netu extends BaseWebViewHost {
    private io.reactivex.disposables.Disposable subscription;

    private String getVideoId(Uri uri) {
        // Tries v first, then vid, skipping empty or absent values; null when neither is set.
        return (String) Stream.of(new String[]{"v", "vid"})
                .map((com.annimon.stream.function.Function<String, String>) uri::getQueryParameter)
                .filterNot((Predicate<String>) TextUtils::isEmpty)
                .findFirst()
                .orElse(null);
    }

    private String decodeUrl(String url) throws Exception {
        // Every group of three characters carries one hex byte after a one-character prefix
        StringBuilder builder = new StringBuilder();
        // The length must be a multiple of three, since a shorter trailing group makes substring
        // throw; a 6-character input yields two %XX escapes from characters 2-3 and 5-6.
        for (int i = 0; i < url.length(); i += 3)
            builder.append("%").append(url.substring(i + 1, i + 3));

        return URLDecoder.decode(builder.toString(), "ASCII");
    }

    private PyResult loadMedia(String realUrl, String pageUrl) throws Exception {
        return fetchMedia(realUrl, pageUrl);
    }

    public static boolean isValid(String url) {
        return Regex.matches(url, NetuPatterns.URL, NetuPatterns.EMBED_URL);
    }

    protected void newWebView(String id) {
        // Path /player/ gets a click on #link and /sec/player/ gets player_init(1); a path can
        // start with at most one of these prefixes.
        if (id.startsWith("/player/"))
            evaluateScript("$('#link').click();");

        if (id.startsWith("/sec/player/"))
            evaluateScript("player_init(1);");
    }

    @Override
    protected int getTimeoutMs() {
        return 15000;
    }

    @Override
    protected void startLoad(String url, String userAgent) {
        Uri uri = Uri.parse(url);

        String videoId = getVideoId(uri);
        // With an id, any accepted URL form is replaced by the hqq.watch embed player URL; without
        // one, the original URL is loaded as given.
        if (!TextUtils.isEmpty(videoId))
            url = String.format("https://hqq.watch/player/embed_player.php?vid=%s", videoId);

        loadUrl(url, userAgent);
    }

    @Override
    protected boolean shouldOverride(WebView view, String url) {
        // Returns true for any URL containing 404.html, in addition to whatever the base rule
        // returns true for.
        return super.shouldOverride(view, url) ||
                url.contains("404.html");
    }

    protected PyResult fetchMedia(String realUrl, String pageUrl) throws Exception {
        // A fresh client carries the host's user agent and the WebView page as Referer, plus the
        // XMLHttpRequest header, for the JSON request.
        WebClient webClient = new WebClient(userAgent);
        webClient.addHeader("Referer", pageUrl);
        webClient.addHeader("X-Requested-With", "XMLHttpRequest");

        String data = webClient.get(realUrl);
        JSONObject json = new JSONObject(data);

        String link = json.getString("html5_file");

        PyMedia request = new PyMedia();
        // The first character of html5_file is dropped, and the rest must then form
        // three-character groups.
        request.link = decodeUrl(link.substring(1));
        request.url = pageUrl;

        request.addHeader("Referer", pageUrl);
        request.addHeader("User-Agent", userAgent);

        return PyResult.create(request);
    }

    protected void watchForMd5(WebView webView, String realUri) {
        // Only the first get_md5 request is handled: the field stays set after the chain
        // completes, so later requests are ignored.
        if (subscription != null) return;

        // getUrl runs on the main thread, as WebView calls require; the network fetch runs on the
        // IO scheduler, and the result or error is delivered back on the main thread.
        subscription = Single.just(webView)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(WebView::getUrl)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(s -> loadMedia(realUri, s))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::deliverResult, this::deliverError);
    }

    @Override
    protected void release() {
        super.release();

        // Disposing cancels a fetch still in flight, so nothing is delivered after release.
        if (subscription != null)
            subscription.dispose();
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new NetuWebViewClient();
    }

    private class NetuWebViewClient extends InternalWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // getPath can be null for a URL without a path, hence the check.
            String id = Uri.parse(url).getPath();
            if (id != null)
                newWebView(id);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The request is still passed to the base handler after the chain is started.
            if (url.contains("get_md5"))
                watchForMd5(view, url);

            return super.shouldInterceptRequest(view, url);
        }
    }

    static class NetuPatterns {
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)(netu|hqq|waaw)\\.(tv|watch)/watch_video\\.php.+");
        public static final Pattern EMBED_URL = Pattern.compile("https?://((www\\.)*)(netu|hqq|waaw)\\.(tv|watch)/player/embed_player\\.php.+");
    }
}
