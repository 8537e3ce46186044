/*
 * Turns an Amazon cloud drive share link into a temporary direct link. It passes the last path
 * segment of the share URL as the share id to the JSON shares endpoint and reads nodeInfo.tempLink
 * from the reply.
 */
package pw.ioob.scrappy.hosts;

import android.net.Uri;

import java.util.regex.Pattern;

import org.json.JSONObject;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;

public class AmazonCloud extends BaseWebClientHost {

    static class Patterns {
        static final Pattern URL = Pattern.compile("http(s)?://((www\\.)*)amazon\\.com/clouddrive/share/.+");
    }

    /**
     * e.g. .../clouddrive/share/abc123 gives "abc123".
     */
    private String getFileId(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    public static boolean isValid(String url) {
        return Regex.matches(Patterns.URL, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        PyMedia media = new PyMedia();
        // Overwrites url, so media.url below holds the API URL rather than the share page.
        url = String.format("https://www.amazon.com/drive/v1/shares/%s?ContentType=JSON&asset=ALL", getFileId(url));
        String data = webClient.get(url);

        JSONObject root = new JSONObject(data);
        // getJSONObject and getString throw JSONException when nodeInfo or tempLink is missing.
        JSONObject nodeInfo = root.getJSONObject("nodeInfo");

        media.link = nodeInfo.getString("tempLink");
        media.url = url;
        return PyResult.create(media);
    }
}
