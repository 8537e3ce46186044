/*
 * Resolves a ZippyShare page to media in two stages. First it does a plain HTTP scrape of the
 * video source tags. If that result is not a success, it renders the page in a WebView and reads
 * the download button. The host field holds whichever stage is running, so onCancel stops the
 * active one.
 */
package pw.ioob.scrappy.hosts;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import pw.ioob.scrappy.bases.BaseMediaHost;
import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.bases.webkit.BaseWebHtmlFetcherHost;
import pw.ioob.scrappy.html.DocumentParser;
import pw.ioob.scrappy.interfaces.OnMediaLoadListener;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.URLUtils;

public class ZippyShare extends BaseMediaHost implements OnMediaLoadListener {

    private BaseMediaHost host;

    @Override
    protected void startLoad(String url, String referer) {
        host = new VideoSourceClientHost();
        host.setOnMediaLoadListener(this);
        // Listening on this routes the first stage's result back to onMediaLoaded for the success
        // check.
        host.execute(url, referer);
    }

    @Override
    public void onMediaLoaded(PyResult result, String url, String referer) {
        if (result.isSuccess()) {
            deliverResult(result);
        } else {
            // Fall back to rendering the page in a WebView
            host = new WebViewResolveHost();
            // The fallback reports straight to the listener field, not to this, so its result is
            // delivered without another check.
            host.setOnMediaLoadListener(listener);
            host.execute(url, referer);
        }
    }

    @Override
    protected void onCancel() {
        super.onCancel();

        if (host != null)
            host.cancel();
    }

    public static boolean isValid(String url) {
        return Regex.matches(ZippySharePatterns.URL, url);
    }

    private class VideoSourceClientHost extends BaseWebClientHost {
        @Override
        public PyResult onLoadMedia(String url, String referer) throws Exception {
            PyResult result = new PyResult();

            Document document = DocumentParser.get(webClient, url);
            String cookie = webClient.getCookie(url);

            // Each source element under the element with id video becomes one media entry; a page
            // with none gives a result with no media.
            for (Element element : document.select("#video > source")) {
                PyMedia media = new PyMedia();

                media.link = element.attr("src");
                // A data-res value of 720 gives the name 720p.
                media.name = element.attr("data-res") + "p";
                media.url = url;

                // Attaches the cookies the page was fetched with to the media request.
                if (!TextUtils.isEmpty(cookie))
                    media.addHeader("Cookie", cookie);


                result.add(media);
            }

            return result;
        }
    }

    private class WebViewResolveHost extends BaseWebHtmlFetcherHost {
        @Override
        protected PyResult fetch(String url, String text) throws Exception {
            PyMedia media = new PyMedia();

            // The page was rendered in a WebView, so its cookies live in the WebView's
            // CookieManager rather than in a web client.
            String cookie = getCookie2(url);

            Document document = Jsoup.parse(text);
            Element element = document.getElementById("dlbutton");

            // The href may be relative, so it is resolved against the page URL; a page without a
            // dlbutton element makes fetch throw.
            media.link = URLUtils.resolve(url, element.attr("href"));
            media.url = url;

            if (!TextUtils.isEmpty(cookie))
                media.addHeader("Cookie", cookie);

            return PyResult.create(media);
        }

        private String getCookie2(String url) {
            CookieManager manager = CookieManager.getInstance();
            return manager.getCookie(url);
        }
    }

    static class ZippySharePatterns {

        /**
         * Only http, a www host with optional digits, and a /v/ key (captured as group 1) followed
         * by more path will match.
         */
        public static final Pattern URL = Pattern.compile("http://www[0-9]*\\.zippyshare\\.com/v/([a-zA-Z0-9+]+)/.+");
    }
}
