/*
 * Turns a channel or embed page into an RTMP link carrying playpath, page URL and player
 * parameters. findStreamUrl wraps the embed script in a small HTML page and lets WebUrlFinder,
 * which needs an Android Context, load it with the referer. The finder reports a URL matching
 * /embed/stream/ within one second. onLoadMedia then fetches that stream page with a Referer
 * header and builds the link from the RTMP address and the file token found in it.
 */
package pw.ioob.scrappy.hosts;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.helpers.WebUrlFinder;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.URLUtils;

public class SawTv extends BaseWebClientHost {

    public static boolean isValid(String url) {
        return Regex.matches(url, Patterns.URL, Patterns.EMBED_URL);
    }

    private String findStreamUrl(Context context, String url, String referer) throws Exception {
        // A channel URL is rewritten to the embed path using its last segment; for example, one
        // ending /channel/abc123 resolves to /embed/abc123 against the original URL.
        if (!Regex.matches(Patterns.EMBED_URL, url)) url = toEmbedUrl(url);
        // swidth and sheight are defined in an earlier script so they already exist when the embed
        // script runs.
        String html = String.format("<html><head></head><body><script>swidth='600'; sheight='400';</script><script src='%s'></script></body></html>", url);

        WebUrlFinder finder = new WebUrlFinder(context, ".+/embed/stream/.+");
        finder.setTimeout(1, TimeUnit.SECONDS);
        finder.loadHtml(html, referer);
        return finder.get();
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        Context context = getContext();
        if (context == null) throw new Exception();

        // findStreamUrl receives the raw referer. The stream page fetch uses this value instead,
        // which falls back to the page URL when referer is empty.
        String urlReferer = TextUtils.isEmpty(referer) ? url : referer;
        String streamUrl = findStreamUrl(context, url, referer);
        if (TextUtils.isEmpty(streamUrl)) throw new Exception();

        webClient.addHeader("Referer", urlReferer);
        String data = webClient.get(streamUrl);

        Matcher matcherFile = Regex.findFirst(Patterns.FILE, data);
        Matcher matcherRtmp = Regex.findFirst(Patterns.RTMP_URL, data);

        PyMedia media = new PyMedia();

        // Group 2 of FILE is the digits-and-query token without its surrounding quotes.
        media.link = matcherRtmp.group(1) + " playpath=" + matcherFile.group(2) + " pageUrl=" + streamUrl + " swfUrl=http://static3.sawlive.tv/player.swf";
        media.url = streamUrl;

        return PyResult.create(media);
    }

    private String toEmbedUrl(String url) {
        return URLUtils.resolve(url, String.format("/embed/%s", getLastPathSegment(url)));
    }

    private String getLastPathSegment(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    static class Patterns {

        public static final Pattern URL = Pattern.compile("https?://.*?sawlive\\.tv/(channel|v)/.+");
        public static final Pattern EMBED_URL = Pattern.compile("https?://.*?sawlive\\.tv/embed.*?/.+");
        public static final Pattern RTMP_URL = Pattern.compile("(rtmp://.+?)[|'\"]");
        /**
         * The backreference requires the token to close with the same quote character that opened
         * it.
         */
        public static final Pattern FILE = Pattern.compile("(['|\"])([0-9]+\\?.+?)\\1");

    }
}
