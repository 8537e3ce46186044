/*
 * Reads jwplayer media from an Iblups page after unwrapping the encodeURI calls in its HTML.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.ua.DeviceUserAgent;
import pw.ioob.scrappy.utils.JwplayerUtils;

public class Iblups extends BaseWebClientHost {

    public Iblups() {
        super(DeviceUserAgent.get());
    }


    public static boolean isValid(String url) {
        return Regex.matches(Patterns.URL, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        // encodeURI(src) becomes src, so encodeURI("a.m3u8") turns into "a.m3u8"; the lazy group
        // ends at the first closing parenthesis.
        return JwplayerUtils.getMedia(url, webClient.get(url).replaceAll("encodeURI\\((.+?)\\)", "$1"));
    }

    static class Patterns {
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)iblups\\.com/.+");
    }

}
