/*
 * Turns a Drive file page URL into a download link for the file's id. The uc export URL is
 * requested first. If the reply is an HTML page, its download anchor gives the link; otherwise the
 * export URL is used as it is. The media then carries the client's cookies for that link and the
 * user agent.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.ua.DeviceUserAgent;
import pw.ioob.scrappy.utils.URLUtils;

public class GoogleDrive extends BaseWebClientHost {

    public GoogleDrive() {
        super(DeviceUserAgent.get());
    }


    private String resolveDownloadLink(String url) throws Exception {
        final String idUrl = "https://drive.google.com/uc?id=%s&export=download";
        final String idValue = Regex.findFirst(Patterns.DRIVE_FILE_URL, url).group(1);
        final String idResult = String.format(idUrl, idValue);
        final Response response = webClient.getForResponse(idResult);
        final ResponseBody body = response.body();

        if (body != null) {
            final MediaType mediaType = body.contentType();

            // An HTML answer is the confirmation page that holds the real download link
            if (mediaType != null && mediaType.subtype().equals("html")) {
                final String htmlData = body.string();

                // The export URL is the base URI, so a relative href resolves against it; string()
                // has already read and closed the body.
                final Document doc = Jsoup.parse(htmlData, idResult);
                final Element element  = doc.getElementById("uc-download-link");
                final String downloadHref = element.attr("href");
                return URLUtils.resolve(idResult, downloadHref);
            }
            // For a non-HTML reply the body is closed without being read, and the export URL is
            // returned as the link.
            body.close();
        }

        return idResult;
    }


    public static boolean isValid(String url) {
        return Regex.matches(Patterns.DRIVE_FILE_URL, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        final PyMedia media = new PyMedia();
        final String link = resolveDownloadLink(url);

        media.link = link;
        media.url = url;
        // The cookie is read for the final link, after resolveDownloadLink has made its requests.
        media.addHeader("Cookie", webClient.getCookie(link));
        media.addHeader("User-Agent", userAgent);

        return PyResult.create(media);
    }

    static class Patterns {
        static final Pattern DRIVE_FILE_URL = Pattern.compile("https?://drive.google.com/file/d/(.+?)/.*");
    }


}
