/*
 * Extracts a stream link from a player page configured through flash variables. parsePage loads
 * the page's flash variables into flashVars. resolveMedia then reads "file" and "streamer" through
 * getFlashVar, which prefers that map and falls back to a regex over the HTML. If either value
 * starts with rtmp, an RTMP link is built from the page URL, an optional swf URL and a secure
 * token. Otherwise the resolved file URL is returned as it is. flashVars is instance state that
 * each parsePage call replaces, so parses on one instance share it.
 */
package pw.ioob.scrappy.generics;

import android.text.TextUtils;

import io.reactivex.functions.Function;
import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import pw.ioob.scrappy.generics.bases.BaseWebClientGenericHost;
import pw.ioob.scrappy.generics.models.WebPage;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.models.helpers.RtmpLink;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.Callable;
import pw.ioob.scrappy.utils.SwfUtils;
import pw.ioob.scrappy.utils.URLUtils;

public class LiveHost extends BaseWebClientGenericHost {

    /**
     * Starts empty, so until a parse loads it every getFlashVar call falls through to the regex
     * search.
     */
    private Map<String, String> flashVars;

    public LiveHost(String host) {
        super(host);
        flashVars = new HashMap<>();
    }

    protected String getFlashVar(String variable, String html) {
        String result;

        // A missing or empty entry in the map falls through to the regex search.
        if (!TextUtils.isEmpty(result = flashVars.get(variable))) {
            return result;
        }

        // The pattern accepts a quoted or unquoted name, then a colon or comma, then a quoted
        // value; for example, file: "a.mp4" gives "a.mp4". A failed match turns into an empty
        // Maybe, so blockingGet returns null.
        return Maybe.just(String.format("['|\"]?%s['|\"]?[:|,]\\s*['|\"](.+?)['|\"]", variable))
                .map((Function<String, Pattern>) Pattern::compile)
                .map(pattern -> Regex.findFirst(html, pattern))
                .map(matcher -> matcher.group(1))
                .onErrorResumeNext(Maybe.empty()).blockingGet();
    }

    protected String buildRtmpLink(String file, String streamer, String pageUrl, String html) {
        RtmpLink rtmp = new RtmpLink();
        String swfUrl = getSwfUrl(pageUrl, html);
        String token = getSecureToken(html);

        // conn and pageUrl are always added; swfUrl and token are added only when they were found.
        rtmp.addParameter("conn", "S:OK");
        rtmp.addParameter("pageUrl", pageUrl);

        if (swfUrl != null) {
            rtmp.addParameter("swfUrl", swfUrl);
        }

        if (token != null) {
            rtmp.addParameter("token", token);
        }

        // With a streamer, the streamer becomes the RTMP base URL and file becomes the playpath.
        // Without one, file itself is the URL.
        if (streamer != null) {
            rtmp.addParameter("playpath", file);
            rtmp.setUrl(streamer);
        } else {
            rtmp.setUrl(file);
        }

        return rtmp.toString();
    }

    protected Map<String, String> loadFlashVars(String html) {
        // A new empty HashMap is passed to Callable.call as the fallback value.
        return Callable.call(() -> SwfUtils.findFlashVars(html), new HashMap());
    }

    @Override
    protected PyResult parsePage(WebPage page) throws Exception {
        PyMedia media = new PyMedia();
        String html = page.decodedHtml;
        String url = page.url;
        // Must run before resolveMedia, because getFlashVar reads this field.
        flashVars = loadFlashVars(html);
        media.link = resolveMedia(url, html);
        media.url = url;
        media.addHeader("Referer", url);
        return PyResult.create(media);
    }

    protected String findSwfUrl(String html) {
        // SwfUtils.findSwfUrl is tried first. If it throws, the SWF_JSON src pattern is tried
        // next. If that also fails, the result is null.
        return Maybe.just(html).map((Function<String, String>) SwfUtils::findSwfUrl)
                .onErrorResumeNext(streamSwfSources(html))
                .onErrorResumeNext(Maybe.empty()).blockingGet();
    }

    protected String resolveFileUrl(String pageUrl, String html) {
        String file = getFlashVar("file", html);

        if (file == null) {
            return null;
        }

        return URLUtils.resolve(pageUrl, file);
    }

    protected Maybe<String> streamSwfSources(String html) {
        return Maybe.just(html)
                .map(s -> Regex.findFirst(LiveHostPatterns.SWF_JSON, s))
                .map(matcher -> matcher.group(1));
    }

    protected String resolveMedia(String pageUrl, String html) throws Exception {
        String file = resolveFileUrl(pageUrl, html);
        String streamer = getStreamer(pageUrl, html);

        // A missing file ends parsing with an exception, although the streamer lookup has already
        // run by then.
        if (file == null) {
            throw new Exception();
        }

        if (isRtmp(file, streamer)) {
            return buildRtmpLink(file, streamer, pageUrl, html);
        }

        return file;
    }

    protected String getSecureToken(String html) {
        return getFlashVar("securetoken", html);
    }

    protected String getStreamer(String pageUrl, String html) {
        String streamer = getFlashVar("streamer", html);

        if (streamer != null) {
            streamer = URLUtils.resolve(pageUrl, streamer);
        }

        return streamer;
    }

    protected String getSwfUrl(String pageUrl, String html) {
        String swfUrl = findSwfUrl(html);

        if (swfUrl != null) {
            swfUrl = URLUtils.resolve(pageUrl, swfUrl);
        }

        return swfUrl;
    }

    protected boolean isRtmp(String link, String streamer) {
        if (link.startsWith("rtmp")) {
            return true;
        }

        if (streamer != null && streamer.startsWith("rtmp")) {
            return true;
        }

        return false;
    }

    static class LiveHostPatterns {
        /**
         * Group 1 captures a quoted src value ending in ".sw" with an optional "f".
         */
        public static final Pattern SWF_JSON = Pattern.compile("['|\"]?src['|\"]?:\\s*['|\"](.+\\.swf?)['|\"]");
    }

}
