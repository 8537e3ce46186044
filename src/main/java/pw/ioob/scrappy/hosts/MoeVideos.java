/*
 * Handles moevideos.net pages by fetching the page and submitting its form named formulario back
 * to the same URL. The response goes to the inherited loadMedia, which looks for the video id
 * inside it.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Pattern;

import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.web.WebForm;
import pw.ioob.scrappy.web.WebFormFactory;

public class MoeVideos extends MoeVideo {
    public static boolean isValid(String url) {
        return Regex.matches(MoeVideosPatterns.URL, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String userAgent) throws Exception {
        WebForm webForm = WebFormFactory.get(url, webClient.get(url), "form[name=formulario]");
        // The form is posted to the page URL itself, whatever action the HTML declares.
        webForm.action = url;

        return loadMedia(url, webForm.submit(webClient));
    }

    static class MoeVideosPatterns {
        public static final Pattern URL = Pattern.compile("http://((www\\.)*)moevideos\\.net/(online|view)/([0-9]+)(.*)");
    }
}
