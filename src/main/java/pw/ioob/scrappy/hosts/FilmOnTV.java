/*
 * Lists the streams of a FilmOn channel. It takes channel_id from the export URL's query and
 * fetches the channel JSON from api-v2. Each entry of data.streams becomes a media named by its
 * capitalized quality.
 */
package pw.ioob.scrappy.hosts;

import android.net.Uri;

import com.annimon.stream.function.Function;
import com.annimon.stream.Stream;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.json.JSONIterator;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.StringUtils;

public class FilmOnTV extends BaseWebClientHost {

    static class Patterns {
        public final static Pattern EMBED_URL = Pattern.compile("https?://((www\\.)*)filmon\\.(com|tv)/tv/channel/export(.+)");
    }


    /**
     * Throws JSONException when url or quality is missing; the caller drops such entries.
     */
    private PyMedia parseStream(String referer, JSONObject json) throws Exception {
        PyMedia media = new PyMedia();

        media.link = json.getString("url");
        media.name = StringUtils.capitalize(json.getString("quality"));
        media.url = referer;
        return media;
    }

    private String extractChannelId(String url) throws Exception {
        // Returns null when the query has no channel_id, and String.format then writes "null" into
        // the API URL.
        return Uri.parse(url).getQueryParameter("channel_id");
    }

    public static boolean isValid(String url) {
        return Regex.matches(Patterns.EMBED_URL, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        PyResult result = new PyResult();
        String apiUrl = String.format("https://www.filmon.com/api-v2/channel/%s", extractChannelId(url));
        JSONObject root = new JSONObject(webClient.get(apiUrl));

        JSONArray streams = root.getJSONObject("data").getJSONArray("streams");

        // Function.Util.safe turns a throwing parse into null and withoutNulls drops it, so one
        // bad stream does not fail the others.
        Stream.of(new JSONIterator<JSONObject>(streams))
                .map(Function.Util.safe((stream -> parseStream(url, stream))))
                .withoutNulls()
                .forEach((com.annimon.stream.function.Consumer<PyMedia>) result::add);

        // Empty when no stream could be parsed.
        return result;
    }
}
