/*
 * Rewrites a video or embed URL to the host's fixed-size player page, loads it in the Clappr
 * injector base, and turns the player's source list into media. startLoad takes the id from group
 * 3 of the first matching pattern; with no id, the URL and referer pass through unchanged. The
 * injected script serializes the sources of player index 1 as a JSON array. loadContent maps each
 * source string to a media item with Referer and User-Agent headers and delivers them all as one
 * result, or else the first error.
 */
package pw.ioob.scrappy.hosts;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import pw.ioob.scrappy.bases.injectors.BaseClapprInjectorHost;
import pw.ioob.scrappy.bases.injectors.BaseInjectorHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.rx.JSONFlowable;
import pw.ioob.scrappy.utils.URLUtils;

public class StreamPlay extends BaseClapprInjectorHost {

    public static boolean isValid(String url) {
        return Regex.matches(url, Patterns.URL, Patterns.EMBED_URL);
    }

    @Override
    protected void startLoad(String url, String referer) {
        String id = getVideoId(url);
        if (!TextUtils.isEmpty(id)) {
            // The referer becomes the plain video page for the id and the URL the player page; id
            // abc12 gives player-abc12-640x480.html.
            referer = String.format("https://streamplay.me/%s", id);
            url = String.format("https://streamplay.me/player-%s-640x480.html", id);
        }
        super.startLoad(url, referer);
    }

    @Override
    protected String newWebView(String func) {
        return String.format("%s.a(JSON.stringify(Clappr.PlayerInfo._players[1].options.sources));", func);
    }

    @Override
    protected BaseInjectorHost.InjectionTime onTimeout() {
        return BaseInjectorHost.InjectionTime.AT_END;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void loadContent(String url, String data) {
        Single.just(data)
                .map((Function<String, JSONArray>) JSONArray::new)
                .flatMapPublisher((Function) (Function<JSONArray, org.reactivestreams.Publisher>) JSONFlowable::from)
                .cast(String.class)
                .map((Function<String, PyMedia>) (source) -> buildMedia(url, source))
                .toList()
                .map((Function<List, PyResult>) PyResult::new)
                .subscribe(result -> deliverResult((PyResult) result), error -> deliverError((Throwable) error));
    }

    private String getVideoId(String url) {
        // The embed pattern is passed first because the plain pattern also matches an embed path,
        // where its group 3 stops at the hyphen and yields embed.
        Matcher matcher = Regex.findFirstOrNull(url, Patterns.EMBED_URL, Patterns.URL);
        return matcher != null ? matcher.group(3) : null;
    }

    private PyMedia createMedia(String url, String source) {
        PyMedia media = new PyMedia();

        String extension = URLUtils.getExtension(source);

        media.link = source;
        // The name is the uppercased extension, so mp4 becomes MP4; an empty extension leaves the
        // name null.
        media.name = TextUtils.isEmpty(extension) ? null : extension.toUpperCase();
        media.url = url;
        media.addHeader("Referer", url);
        media.addHeader("User-Agent", userAgent);

        return media;
    }

    private PyMedia buildMedia(String url, String source) throws Exception {
        return createMedia(url, source);
    }

    static class Patterns {
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)streamplay\\.[a-z.]+/([0-9a-zA-Z]+).*");
        public static final Pattern EMBED_URL = Pattern.compile("https?://((www\\.)*)streamplay\\.[a-z.]+/embed-([0-9a-zA-Z]+).*\\.html");
    }
}
