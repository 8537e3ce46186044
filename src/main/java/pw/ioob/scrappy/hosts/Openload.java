/*
 * Handles openload and oload.stream URLs through a WebView-based HTML fetcher. The same
 * OpenloadFetcher type serves as both helper and fetcher, and fetch hands its URL and user agent
 * to Html5Utils.getMedia for the media extraction.
 */
package pw.ioob.scrappy.hosts;

import android.content.Context;

import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.webkit.BaseWebHtmlFetcherHost;
import pw.ioob.scrappy.helpers.WebHtmlFetcher;
import pw.ioob.scrappy.helpers.bases.BaseWebHelper;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.Html5Utils;

public class Openload extends BaseWebHtmlFetcherHost {
    public static boolean isValid(String url) {
        return Regex.matches(OpenloadPatterns.URL, url);
    }

    @Override
    protected BaseWebHelper createHelper(Context context) {
        // Delegates to createFetcher, so helper and fetcher are both OpenloadFetcher instances.
        return createFetcher(context);
    }

    @Override
    protected WebHtmlFetcher createFetcher(Context context) {
        return new OpenloadFetcher(context);
    }

    @Override
    protected PyResult fetch(String url, String userAgent) throws Exception {
        return Html5Utils.getMedia(url, userAgent);
    }

    private static class OpenloadFetcher extends WebHtmlFetcher {
        public OpenloadFetcher(Context context) {
            super(context);
        }

        @Override
        protected String cancelTimeout() {
            // The returned script clicks #videooverlay and then returns the document's full outer
            // HTML.
            return "(function() {$('#videooverlay').click();return document.documentElement.outerHTML;})()";
        }
    }

    static class OpenloadPatterns {
        /**
         * Accepts openload.co, openload.io and oload.stream with an /embed/ or /f/ path.
         */
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)(openload\\.(co|io)|oload\\.stream)/(embed|f)/.+");
    }
}
