/*
 * Fetches a pCloud public link page and takes the direct media link from the page's script text.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;

public class pCloud extends BaseWebClientHost {

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        PyMedia media = new PyMedia();

        String text = webClient.get(url);
        // Group 1 is the shortest text inside single quotes after set_download_link(, that is, its
        // first quoted argument.
        String link = Regex.findFirst(PCloudPatterns.VIDEO_URL, text).group(1);

        media.link = link;
        media.url = url;

        return PyResult.create(media);
    }

    public static boolean isValid(String url) {
        return Regex.matches(PCloudPatterns.URL, url);
    }

    static class PCloudPatterns {

        /**
         * Matches http or https public link show pages on my.pcloud.com.
         */
        public static final Pattern URL = Pattern.compile("http(s?)://my\\.pcloud\\.com/publink/show.+");
        public static final Pattern VIDEO_URL = Pattern.compile("set_download_link\\('(.+?)'");
    }
}
