/*
 * Resolves a video page to a direct media link. A regex pulls the video id from a URL in the page
 * argument, and a form post to a data endpoint sends that id inside a JSON-like request string.
 * The first link of the first data entry becomes the single media result. onLoadMedia passes the
 * URL as both arguments of loadMedia, which subclasses reuse with other page text.
 */
package pw.ioob.scrappy.hosts;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.web.NetworkValue;

public class MoeVideo extends BaseWebClientHost {
    private JSONObject postData(String videoId) throws Exception {
        List<NetworkValue> params = new ArrayList<>();
        params.add(new NetworkValue("r", videoId));

        String response = webClient.post("http://playvideolink.com/data", params);
        return new JSONObject(response);
    }

    private String getVideoId(String url) throws Exception {
        return Regex.findFirst(MoeVideoPatterns.URL, url).group(6);
    }

    public static boolean isValid(String url) {
        return Regex.matches(MoeVideoPatterns.URL, url);
    }

    protected PyResult loadMedia(String url, String page) throws Exception {
        // The id is read from page, not url, so callers must pass text that contains a matching
        // video URL.
        String videoId = getVideoId(page);

        JSONObject link = postData(String.format("[[\"file/flv_link3\",[{\"uid\":\"%s\",\"reqid\":\"Hur QTaN6c9HANTYWJ2RG6WdsVOzd31BlyfRe8VzSY4EQterNaiw30FcofGnQF6f\"}]]]", videoId));
        // Rebinds link to the first object of the response's data array; the first string of that
        // object's link array is the media address.
        link = link.getJSONArray("data").getJSONObject(0);

        PyMedia media = new PyMedia();
        media.link = link.getJSONArray("link").getString(0);
        media.url = url;
        media.headers.put("Range", "none");

        return PyResult.create(media);
    }

    @Override
    public PyResult onLoadMedia(String url, String userAgent) throws Exception {
        return loadMedia(url, url);
    }

    static class MoeVideoPatterns {
        public static final Pattern URL = Pattern.compile("http://((www\\.)*)(moevideo|playreplay|playvideolink)\\.(com|me|net)/(framevideo|video)/([a-z0-9\\.]+):*");
    }
}
