/*
 * Fetches a page, unpacks it with Packed2, reads the jwplayer setup from the result and returns
 * the media it lists, minus entries it cannot use.
 */
package pw.ioob.scrappy.hosts;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONObject;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.JwplayerUtils;
import pw.ioob.scrappy.utils.Packed2;

public class IDoWatch extends BaseWebClientHost {

    public static boolean isValid(String url) {
        return Regex.matches(Patterns.URL, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        final String html = webClient.get(url);
        final String content = Packed2.decode(html);
        // The parameters are read from the decoded script, not from the raw HTML.
        final JSONObject json = JwplayerUtils.findParameters(content);
        final PyResult result = JwplayerUtils.getMedia(url, json);

        // Drop entries without a link and SMIL playlists
        for (Iterator<PyMedia> iterator = result.getMediaList().iterator(); iterator.hasNext();) {

            final PyMedia media = iterator.next();

            if (media.link == null || media.link.endsWith(".smil")) {
                // Removing through the iterator lets the loop change the list it is walking, and
                // it edits the result's media list in place.
                iterator.remove();
            }
        }

        return result;
    }

    static class Patterns {
        /**
         * Only plain http URLs match.
         */
        public static final Pattern URL = Pattern.compile("http://((www\\.)*)idowatch\\.net/.+");
    }

}
