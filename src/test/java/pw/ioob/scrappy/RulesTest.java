/*
 * Unit tests of the rules under the resolver: which host class the registry creates for a URL and
 * the order it tries them in, the packed-script decoders, HTML and JSON clean-up, user-agent
 * strings, PyMediaList's validity and de-duplication, PyMedia parcelling, and how a site error
 * reaches the result. hostFor() reduces the registry's answer to a class, or to null when no host
 * accepts the URL.
 */
package pw.ioob.scrappy;

import android.os.Parcel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pw.ioob.scrappy.generics.utils.GenericUtils;
import pw.ioob.scrappy.hosts.Generic;
import pw.ioob.scrappy.hosts.Mips;
import pw.ioob.scrappy.hosts.PowVideo;
import pw.ioob.scrappy.hosts.Vimeo;
import pw.ioob.scrappy.hosts.Vshare;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyMediaList;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.ua.DeviceUserAgent;
import pw.ioob.scrappy.ua.UserAgent;
import pw.ioob.scrappy.utils.Json;
import pw.ioob.scrappy.utils.Packed;
import pw.ioob.scrappy.utils.Packed2;
import pw.ioob.scrappy.utils.Packed4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the resolver's jobs rest on: which host takes a URL, the page decoders, the user
 * agents, the media list and parcel, and the error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void setUp() {
        // Initializing before each test gives hostFor() a registry to query.
        Scrappy.initialize(RuntimeEnvironment.getApplication());
    }

    private static Class<?> hostFor(String url) throws Exception {
        Object host = Scrappy.getInstance().create(url);
        return host == null ? null : host.getClass();
    }

    @Test
    public void registryPicksTheHostByUrlAndGenericLast() throws Exception {
        // Specific hosts match their URL shapes, any other http or https URL falls to Generic, and
        // rtmp gets no host.
        assertEquals(Vimeo.class, hostFor("https://player.vimeo.com/video/42"));
        assertEquals(Vshare.class, hostFor("http://vshare.eu/embed-abc-640x480.html"));
        assertEquals(PowVideo.class, hostFor("https://powvideo.net/embed-abc123-954x562.html"));
        assertEquals(Mips.class, hostFor("http://www.mipsplayer.com/embedplayer/ch1/1/500/400"));
        assertEquals(Generic.class, hostFor("https://some.site.test/watch/1"));
        assertNull(hostFor("rtmp://some.site.test/live"));
    }

    @Test
    public void addedHostIsTriedBeforeGeneric() throws Exception {
        // add() registers the class by type, and its static isValid decides which URLs it takes.
        Scrappy.getInstance().add(TestHost.class);

        // TestHost extends Generic yet wins for its own prefix, so added hosts are tried before
        // the catch-all.
        assertEquals(TestHost.class, hostFor("http://test.host/page"));
        assertEquals(Generic.class, hostFor("http://other.host/page"));
    }

    /**
     * Extends Generic to reuse its work and changes only the static isValid.
     */
    public static class TestHost extends Generic {
        public static boolean isValid(String url) {
            // Accepts only URLs with this prefix.
            return url.startsWith("http://test.host/");
        }
    }

    @Test
    public void packersAreUnpacked() {
        // Radix 10: tokens are decimal indexes into the dictionary
        assertEquals("eval(var a=\"http://x.test/v.mp4\";)",
                Packed.decode("eval(function(p,a,c,k,e,d){return p}('0 1=\"2\";',10,3,"
                        + "'var|a|http://x.test/v.mp4'.split('|')))"));
        // Radix 62: index 40 is written "E"; \x escapes in the dictionary are decoded
        StringBuilder words = new StringBuilder();
        // Builds 41 words, w0 to w39 and then 'file\x3d' at index 40, joined by '|' with no
        // trailing separator.
        for (int i = 0; i < 41; i++) {
            words.append(i == 40 ? "file\\x3d" : "w" + i).append(i < 40 ? "|" : "");
        }
        // In radix 62 the digits run 0-9, a-z, A-Z, so 'E' is 36+4=40. 'E 1' becomes 'file\x3d
        // w1', and the escape decodes to 'file= w1'.
        assertEquals("eval(file= w1)", Packed2.decode("eval(function(p,a,c,k,e,r){return p}('E 1',62,41,'"
                + words + "'.split('|'),0,{}))"));
        // Radix 10 with 11 words: index 10 is written "10", not read in the count's radix
        assertEquals("eval(w10 w0)", Packed4.decode("eval(function(p,a,c,k,e,d){return p}('10 0',10,11,'"
                + words.substring(0, words.indexOf("|w11")) + "'.split('|')))"));
    }

    @Test
    public void pagesAreDecodedBeforeTheHostsRead() {
        // The unescape call is replaced by its percent-decoded text and the comment is removed,
        // leaving the space that stood before it.
        assertEquals("<a href=\"x y\">go</a> ",
                GenericUtils.decodeHtml("unescape('%3Ca%20href%3D%22x%20y%22%3Ego%3C%2Fa%3E') <!-- ad -->"));
        // an empty comment ends at its own closing dashes
        assertEquals("<video src=\"v.mp4\"></video>",
                GenericUtils.decodeHtml("<!----><video src=\"v.mp4\"></video><!-- ad -->"));
        // Trailing commas before ']' and '}' are dropped so a strict parser accepts the text.
        assertEquals("{\"a\":[1,2]}", Json.fix("{\"a\":[1,2,],}"));
    }

    @Test
    public void userAgentsAreGeneratedByEngine() {
        // The patterns fix the engine tokens but allow any platform text and browser version.
        assertTrue(new UserAgent.Request().includeWebKit().generate()
                .matches("Mozilla/5\\.0 \\(.+\\) AppleWebKit/537\\.36 \\(KHTML, like Gecko\\) Chrome/[0-9.]+ Safari/537\\.36"));
        assertTrue(new UserAgent.Request().includeGecko().generate()
                .matches("Mozilla/5\\.0 \\(.+; rv:[0-9.]+\\) Gecko/20100101 Firefox/[0-9.]+"));
        String device = DeviceUserAgent.get();
        // The device agent drops the WebView marker and holds only ASCII characters, so it fits in
        // an HTTP header.
        assertFalse(device.contains("; wv"));
        assertTrue(device.chars().allMatch(c -> c < 128));
    }

    @Test
    public void mediaListKeepsValidItemsOncePerLink() {
        PyMediaList list = new PyMediaList();
        list.add(media("http://a.test/1.mp4"));
        // add() accepts a duplicate link, and distinct() removes it later.
        list.add(media("http://a.test/1.mp4"));
        list.add(media("http://a.test/2.mp4"));
        PyMedia invalid = new PyMedia();
        invalid.link = "http://a.test/3.mp4";
        // A media with a link but no url is not valid, so add() returns false.
        assertFalse(list.add(invalid));

        list.distinct();

        // Two remain: the duplicated link once, and the second link.
        assertEquals(2, list.size());
        assertTrue(list.contains("http://a.test/2.mp4"));
    }

    @Test
    public void mediaTravelsThroughAParcel() {
        PyMedia media = media("http://a.test/1.m3u8");
        media.name = "HD";
        media.addHeader("Referer", "http://page.test/");
        media.addParameter("key", "value");

        Parcel parcel = Parcel.obtain();
        media.writeToParcel(parcel, 0);
        // Rewinds so createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0);
        PyMedia copy = PyMedia.CREATOR.createFromParcel(parcel);

        assertEquals("http://a.test/1.m3u8", copy.link);
        assertEquals("HD", copy.name);
        assertEquals("http://page.test/", copy.getHeader("Referer"));
        assertEquals("value", copy.getParameter("key"));
    }

    @Test
    public void siteErrorsReachTheListenerAsFailures() throws Exception {
        // No pages are registered, so the server answers the host's request with 404.
        SiteServer sites = new SiteServer();
        sites.open();
        try {
            PyResult result = SiteServer.resolve("https://vimeo.com/42", null);
            assertFalse(result.isSuccess());
            // The failure carries its cause as a throwable.
            assertTrue(result.getThrowable() != null);
        } finally {
            sites.close();
        }
    }

    private static PyMedia media(String link) {
        PyMedia media = new PyMedia();
        media.link = link;
        // A url is set alongside the link so the media counts as valid for PyMediaList.add.
        media.url = "http://page.test/";
        return media;
    }
}
