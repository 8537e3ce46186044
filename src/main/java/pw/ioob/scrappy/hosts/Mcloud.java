/*
 * Reads the player config object embedded in an Mcloud embed page, turns it into media through
 * JwplayerUtils and adds the page URL as referer on each item.
 */
package pw.ioob.scrappy.hosts;

import com.annimon.stream.Stream;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.JwplayerUtils;

public class Mcloud extends BaseWebClientHost {


    private static void addReferer(String url, PyMedia media) {
        media.addHeader("Referer", url);
    }


    public static boolean isValid(String url) {
        return Regex.matches(Patterns.URL, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        final String html = webClient.get(url);
        // The lazy group stops at the first semicolon after config =, even across lines, so the
        // object text must not contain one.
        final Matcher matcher = Regex.findFirst(Patterns.CONFIG, html);
        final String json = matcher.group(1);
        final JSONObject jsonObject = new JSONObject(json);
        final PyResult result = JwplayerUtils.getMedia(url, jsonObject);

        // Every returned item carries the embed page as its Referer.
        Stream.of(result.getMediaList())
                .forEach(media -> addReferer(url, media));

        return result;
    }

    static class Patterns {

        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)mcloud\\.to/embed/.+");
        public static final Pattern CONFIG = Pattern.compile("config\\s*=\\s*(.+?);", Pattern.DOTALL);

    }

}
