/*
 * Collects playable media from the HTML5 video elements in a page. Each source child of a video,
 * or the video itself when it has no source children, gives one media whose link is its src
 * resolved against the page URL. Elements with an empty src or a blob: src are skipped. The label
 * attribute, when present, becomes the media name. An optional CSS selector limits the search to
 * the first matching element.
 */
package pw.ioob.scrappy.utils;

import android.text.TextUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;

public class Html5Utils {

    /**
     * Returns null for an empty src or a blob: URL, since a blob URL exists only inside the page
     * that created it.
     */
    private static PyMedia createMedia(String url, Element e) {
        String label = e.attr("label");
        String src = e.attr("src");

        if (!TextUtils.isEmpty(src) && !src.startsWith("blob:")) {

            String link = URLUtils.resolve(url, src);
            PyMedia media = new PyMedia();

            media.link = link;
            // With no label, the resolved link is used as the name as well.
            media.name = TextUtils.isEmpty(label) ? link : label;
            media.url = url;

            return media;
        }

        return null;
    }

    private static void addMedia(PyResult result, String url, Element e) {
        PyMedia media = createMedia(url, e);
        if (media != null) result.add(media);
    }

    private static void addMediaFromVideo(PyResult result, String url, Element video) {
        Elements videos = video.select("source");

        // A video with no source children is treated as its own source, so its own src and label
        // attributes are read.
        if (videos.isEmpty()) {
            addMedia(result, url, video);
            return;
        }

        for (Element e : videos) {
            addMedia(result, url, e);
        }
    }

    public static PyResult getMedia(String url, String html) {
        return getMedia(url, Jsoup.parse(html));
    }

    /**
     * An empty selector searches the whole document. A selector with no match makes first() return
     * null, which becomes a bare Exception.
     */
    public static PyResult getMedia(String url, String html, String selector) throws Exception {
        Element e = Jsoup.parse(html);

        if (!TextUtils.isEmpty(selector)) {
            e = e.select(selector).first();
        }

        if (e == null) throw new Exception();
        return getMedia(url, e);
    }

    /**
     * getElementsByTag searches node and all of its descendants, including node itself if it is a
     * video. The result is empty when no video gives a usable src.
     */
    public static PyResult getMedia(String url, Element node) {
        PyResult result = new PyResult();

        for (Element video : node.getElementsByTag("video")) {
            addMediaFromVideo(result, url, video);
        }

        return result;
    }
}
