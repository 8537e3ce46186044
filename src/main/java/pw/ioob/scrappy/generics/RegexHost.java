/*
 * Collects every http or rtmp link in the decoded HTML that sits between quotes or tag brackets.
 * Duplicates are removed, and only links that MediaUtils accepts as URLs and that differ from the
 * page URL are kept. Each kept link becomes a PyMedia. An empty list makes parsePage throw.
 */
package pw.ioob.scrappy.generics;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pw.ioob.scrappy.generics.bases.BaseGenericHost;
import pw.ioob.scrappy.generics.models.WebPage;
import pw.ioob.scrappy.media.MediaUtils;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.utils.URLUtils;

public class RegexHost extends BaseGenericHost {

    private static final Pattern linkPattern = Pattern.compile("['\">]((http|rtmp).+?)['\"<]");

    public RegexHost(String host) {
        super(host);
    }

    private List<String> findLinks(String html) {
        List<String> links = new ArrayList<>();
        Matcher matcher = linkPattern.matcher(html);

        while (matcher.find()) {
            links.add(matcher.group(1));
        }

        return links;
    }

    private PyMedia createMedia(String link, WebPage page) {
        PyMedia media = new PyMedia();
        media.link = link.replace("\\", "");
        media.name = URLUtils.getFile(media.link);
        media.url = page.url;
        media.addHeader("Referer", media.url);
        return media;
    }

    private PyMedia createMediaFrom(WebPage page, String url) {
        return createMedia(url, page);
    }

    private boolean isNewMediaUrl(String url, WebPage page) {
        return MediaUtils.isUrl(url) && !url.equals(page.url);
    }

    private boolean isCandidate(WebPage page, String link) {
        return isNewMediaUrl(link, page);
    }

    @Override
    protected PyResult parsePage(WebPage page) throws Exception {
        // distinct and the page-URL check both work on the raw links before backslashes are
        // stripped. An escaped and an unescaped form of the same URL therefore both survive.
        List<PyMedia> mediaList = Stream.of(findLinks(page.decodedHtml)).distinct()
                .filter((Predicate<String>) url -> isCandidate(page, url))
                .map((Function<String, PyMedia>) url -> createMediaFrom(page, url))
                .toList();

        if (mediaList.isEmpty()) {
            throw new Exception();
        }

        return new PyResult(mediaList);
    }

}
