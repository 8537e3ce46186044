/*
 * Turns the address into the host's embed page and finds the iframe in it. It fetches that frame,
 * decodes its packed script, and takes the quoted "file:" value as the single media link. The
 * frame URL is attached to the media as referer, along with the same fixed desktop user agent the
 * client uses, so the player can replay the request. getVideoId reads the id from the plain or
 * embed pattern and throws if neither matches.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.html.DocumentParser;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.Packed;

public class YouWatch extends BaseWebClientHost {

    public YouWatch() {
        super("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/49.0.2598.0 Safari/537.36");
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        PyMedia media = new PyMedia();

        if (!Regex.matches(YouWatchPatterns.EMBED_URL, url)) {
            // Example: /abc123 becomes embed-abc123.html; embed URLs are used as given.
            url = String.format("http://youwatch.org/embed-%s.html", getVideoId(url));
        }

        // A Referer header is added only when the caller gave one; there is no default.
        if (referer != null) {
            webClient.addHeader("Referer", referer);
        }

        Document document = DocumentParser.get(webClient, url);
        Elements elements = document.select("iframe");

        // A page without any iframe fails with a bare Exception before any further request is
        // made.
        if (elements.isEmpty()) {
            throw new Exception();
        }

        // jsoup takes the value from the first matched element that has the attribute, so with
        // several iframes the first one with a src wins.
        String embedUrl = elements.attr("src");
        String html = webClient.get(embedUrl);
        html = Packed.decode(html);

        Matcher matcher = Regex.findFirst(YouWatchPatterns.VIDEO_URL, html);

        media.link = matcher.group(1);
        media.url = url;
        media.addHeader("Referer", embedUrl);
        // This is the same string passed to the constructor, so the media request presents the
        // same client that loaded the pages.
        media.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/49.0.2598.0 Safari/537.36");

        return PyResult.create(media);
    }

    private String getVideoId(String url) throws Exception {
        Matcher urlMatcher = YouWatchPatterns.URL.matcher(url);
        if (urlMatcher.find()) {
            return urlMatcher.group(3);
        }

        Matcher embedMatcher = YouWatchPatterns.EMBED_URL.matcher(url);
        if (embedMatcher.find()) {
            return embedMatcher.group(3);
        }

        throw new Exception();
    }

    public static boolean isValid(String url) {
        return Regex.matches(YouWatchPatterns.URL, url) || Regex.matches(YouWatchPatterns.EMBED_URL, url);
    }


    static class YouWatchPatterns {
        public static final Pattern URL = Pattern.compile("http://((www\\.)*)youwatch\\.org/([0-9a-zA-Z]+).*");
        public static final Pattern EMBED_URL = Pattern.compile("http://((www\\.)*)youwatch\\.org/embed-([0-9a-zA-Z]+).*\\.html");
        /**
         * The lazy capture stops at the first closing quote after "file:".
         */
        public static final Pattern VIDEO_URL = Pattern.compile("file:\\s*\"(.+?)\"");
    }

}
