/*
 * Loads Mail.ru video entries from the video API's JSON instead of the page. The page URL is
 * mapped to a .json metadata URL, which is requested with the page as referer. The video_key
 * cookie from that response is attached to every entry, along with referer and user agent headers.
 */
package pw.ioob.scrappy.hosts;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.ua.UserAgent;
import pw.ioob.scrappy.web.WebClient;

public class Mailru extends BaseWebClientHost {

    public Mailru() {
        super(new UserAgent.Request().includeGecko().includeWebKit().generate());
    }


    private String extractVideoKey(Response response) throws Exception {
        // Each Set-Cookie header is matched on its own; for video_key=abc; path=/ group 1 is
        // video_key and group 2 is abc. A header without a semicolon does not match and is
        // skipped.
        for (final String value : response.headers("Set-Cookie")) {
            final Matcher matcher = Patterns.COOKIE.matcher(value);

            if (!matcher.find()) {
                continue;
            }

            final String name = matcher.group(1);
            final String data = matcher.group(2);

            if (name.equalsIgnoreCase("video_key")) {
                return data;
            }
        }

        // With no video_key cookie, the load fails here.
        throw new Exception();
    }

    private PyResult parseVideos(String url, String videoKey, JSONObject json) throws Exception {
        final PyResult result = new PyResult();
        final JSONArray videos = json.getJSONArray("videos");

        for (int i = 0; i != videos.length(); ++i) {
            final JSONObject video;

            try {
                video = videos.getJSONObject(i);
            } catch (Exception ignored) {
                continue;
            }

            final PyMedia media = new PyMedia();
            // optString yields an empty string when url or key is absent.
            media.link = video.optString("url");
            media.name = video.optString("key");
            media.url = url;
            media.addHeader("Cookie", "video_key=" + videoKey);
            media.addHeader("Referer", url);
            media.addHeader("User-Agent", userAgent);

            result.add(media);
        }

        return result;
    }

    private String buildMetadataUrl(String url) throws Exception {
        final Uri input = Uri.parse(url);
        final long requestTime = System.currentTimeMillis();
        // The page path, with .html swapped for .json, is appended under /videos on
        // videoapi.my.mail.ru.
        final String path = input.getPath().replace(".html", ".json");
        final Uri.Builder uriBuilder = new Uri.Builder();

        uriBuilder.authority("videoapi.my.mail.ru");
        uriBuilder.path("/videos");
        uriBuilder.scheme("http");
        uriBuilder.appendEncodedPath(path);
        // The current time in milliseconds as _ makes each request URL different.
        uriBuilder.appendQueryParameter("_", String.valueOf(requestTime));

        return uriBuilder.toString();
    }


    public static boolean isValid(String url) {
        return Regex.matches(Patterns.URL, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        final String targetUrl = buildMetadataUrl(url);

        // The referer is set on the client before the metadata request so that it is sent with it.
        webClient.addHeader("Referer", url);

        final Response response = webClient.getForResponse(targetUrl);
        final String videoKey;

        try {
            videoKey = extractVideoKey(response);
        } catch (Exception e) {
            // The response is closed here only on failure; on success it goes on to
            // WebClient.toString.
            response.close();
            throw e;
        }

        final String data = WebClient.toString(response);
        final JSONObject json = new JSONObject(data);

        return parseVideos(url, videoKey, json);
    }

    static class Patterns {
        public static final Pattern URL = Pattern.compile("http://.*my\\.mail\\.ru/mail/.+?/video/.+");
        public static final Pattern COOKIE = Pattern.compile("(.+?)=(.+?);");
    }




}
