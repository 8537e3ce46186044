/*
 * Resolves a video link from a file-hosting page. The page URL is rewritten to the host's embed
 * form, and the embed page is fetched through DomainProtect. If that page has a form whose markup
 * mentions method_free or fname, the form is submitted and its response is used instead. The
 * chosen HTML is decoded and scanned for a divx source or a file property, and the link is
 * resolved against the embed URL. Every step is a protected method, so a subclass can replace any
 * one of them.
 */
package pw.ioob.scrappy.generics;

import com.annimon.stream.function.Predicate;
import com.annimon.stream.Stream;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import pw.ioob.scrappy.generics.bases.BaseWebClientGenericHost;
import pw.ioob.scrappy.generics.models.WebPage;
import pw.ioob.scrappy.generics.utils.GenericUtils;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.DomainProtect;
import pw.ioob.scrappy.utils.URLUtils;
import pw.ioob.scrappy.web.WebFormFactory;

public class FileHost extends BaseWebClientGenericHost {

    public FileHost(String host) {
        super(host);
    }

    protected String buildEmbedUrl(String url) throws Exception {
        Matcher matcher = Regex.findFirst(FileHostPatterns.URL, url);
        return String.format("http://%s/embed-%s.html", matcher.group(1), matcher.group(2));
    }

    protected String findVideoLink(String pageUrl, String html) throws Exception {
        // The divx pattern is passed before the file pattern. Group 1 is the quoted URL, which may
        // be relative, hence the resolve against pageUrl.
        String url = Regex.findFirst(html, FileHostPatterns.VIDEO_DIVX, FileHostPatterns.VIDEO_FILE).group(1);
        return URLUtils.resolve(pageUrl, url);
    }

    protected Element findForm(Document document) {
        // Returns null when no form qualifies, and parsePage then uses the fetched HTML directly.
        return Stream.of(document.getElementsByTag("form")).filter((Predicate<Element>) this::isFreeForm).findFirst().orElse(null);
    }

    @Override
    protected PyResult parsePage(WebPage page) throws Exception {
        String url = page.url;

        // URLs already in embed form are kept, so they are not rewritten a second time.
        if (!Regex.matches(FileHostPatterns.EMBED_URL, url)) {
            url = buildEmbedUrl(url);
        }

        // The Referer is set on the shared client before both the fetch and any form submission,
        // so both requests carry it.
        client.addHeader("Referer", page.referer);
        String html = DomainProtect.getHTML(client, url, page.referer);
        Element form = findForm(Jsoup.parse(html));
        String decodedHtml = GenericUtils.decodeHtml(form != null ? WebFormFactory.get(url, form).submit(client) : html);

        PyMedia media = new PyMedia();
        media.link = findVideoLink(url, decodedHtml);
        // media.url and its Referer header both use the embed URL, not the URL the page came in
        // with.
        media.url = url;
        media.addHeader("Referer", url);
        return PyResult.create(media);
    }

    protected boolean isFreeForm(Element form) {
        String html = form.html();
        return html.contains("method_free") ||
                html.contains("fname");
    }

    static class FileHostPatterns {
        public static final Pattern URL = Pattern.compile("https?://(.+?)/([0-9a-zA-Z]+).*");
        public static final Pattern EMBED_URL = Pattern.compile("https?://(.+?)/embed\\-([0-9a-zA-Z]+).*\\.html");
        public static final Pattern VIDEO_FILE = Pattern.compile("['|\"]?file['|\"]?[:|,]\\s*['|\"](.+?)['|\"]");
        public static final Pattern VIDEO_DIVX = Pattern.compile("type=\"video/divx\"\\s*src=\"(.+?)\"");
    }

}
