/*
 * End-to-end tests of media resolution: SiteServer.resolve asks the Scrappy registry for the URL's
 * host, runs it, and returns the PyResult its listener receives. A SiteServer opened before each
 * test takes HTTP requests that go through the default proxy selector and answers only the URLs
 * given to page(). Each test therefore lists the exact request its host makes. The cases are a
 * JSON API host, an HTML embed host, and the generic host's readers for an HTML5 video tag, a JW
 * Player setup script and a packed script, plus a page with no media.
 */
package pw.ioob.scrappy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The resolver's jobs: a URL goes through the registry to its host, whose requests the site
 * server answers, and the result reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ResolveTest {

    /**
     * One server per test instance, opened in setUp and closed in tearDown so the default proxy
     * selector is restored.
     */
    private final SiteServer sites = new SiteServer();

    @Before
    public void setUp() throws Exception {
        // The registry must be initialized before resolve() asks it for a host.
        Scrappy.initialize(RuntimeEnvironment.getApplication());
        sites.open();
    }

    @After
    public void tearDown() throws Exception {
        sites.close();
    }

    @Test
    public void jsonApiHostListsEachQuality() throws Exception {
        // The key is the exact URL the Vimeo host requests, query string included, because the
        // server matches the full request target.
        sites.page("http://player.vimeo.com/video/42/config?autoplay=0&byline=0&bypass_privacy=1"
                + "&context=clip.main&default_to_hd=1&portrait=0&title=0",
                "{\"request\":{\"files\":{\"h264\":{"
                + "\"hd\":{\"url\":\"http://cdn.vimeo.test/42-hd.mp4\",\"height\":720},"
                + "\"sd\":{\"url\":\"http://cdn.vimeo.test/42-sd.mp4\",\"height\":360}}}}}");

        // The user-facing URL differs from the config URL above; the host builds that from the
        // clip id 42.
        PyResult result = SiteServer.resolve("https://vimeo.com/42", null);

        assertTrue(result.isSuccess());
        assertEquals(2, result.getMediaList().size());
        // The 720 entry comes first and is named from its height and codec, while url keeps the
        // page the user asked for.
        PyMedia hd = result.getMediaList().get(0);
        assertEquals("http://cdn.vimeo.test/42-hd.mp4", hd.link);
        assertEquals("720p (h264)", hd.name);
        assertEquals("https://vimeo.com/42", hd.url);
    }

    @Test
    public void htmlHostReadsTheEmbedPage() throws Exception {
        // The host turns the page URL into this embed URL, and the 640x480 size is part of the key
        // it must request.
        sites.page("http://vshare.eu/embed-abc123-640x480.html",
                "<html><body><video><source src=\"http://media.vshare.test/abc123.mp4\">"
                + "</video></body></html>");

        PyResult result = SiteServer.resolve("http://vshare.eu/abc123.htm", null);

        assertTrue(result.isSuccess());
        assertEquals("http://media.vshare.test/abc123.mp4", result.getMediaList().get(0).link);
        // Here the media's url is the embed page, unlike the Vimeo result, which keeps the
        // original URL.
        assertEquals("http://vshare.eu/embed-abc123-640x480.html", result.getMediaList().get(0).url);
    }

    @Test
    public void genericFindsAnHtml5Video() throws Exception {
        sites.page("http://site.test/html5.html",
                "<html><body><video src=\"/media/clip.mp4\"></video></body></html>");

        PyResult result = SiteServer.resolve("http://site.test/html5.html", null);

        assertTrue(result.isSuccess());
        // The relative src is resolved against the page URL.
        assertEquals("http://site.test/media/clip.mp4", result.getMediaList().get(0).link);
    }

    @Test
    public void genericReadsAJwPlayerSetup() throws Exception {
        sites.page("http://site.test/jw.html", "<html><body><div id=\"player\"></div><script>"
                + "jwplayer(\"player\").setup({file: \"http://cdn.site.test/live.m3u8\", width: 640});"
                + "</script></body></html>");

        // A referer is passed with the URL, and the server's match ignores headers.
        PyResult result = SiteServer.resolve("http://site.test/jw.html", "http://ref.test/");

        assertTrue(result.isSuccess());
        assertEquals("http://cdn.site.test/live.m3u8", result.getMediaList().get(0).link);
    }

    @Test
    public void genericUnpacksAPackedPlayer() throws Exception {
        sites.page("http://site.test/packed.html", "<html><body><script>eval(function(p,a,c,k,e,d)"
                + "{while(c--)if(k[c])p=p.replace(new RegExp('\\\\b'+c.toString(a)+'\\\\b','g'),k[c]);"
                + "return p}('0(\"1\").2({3:\"4\"});',5,5,"
                + "'jwplayer|player|setup|file|http://cdn.site.test/packed.mp4'.split('|'),0,{}))"
                + "</script></body></html>");

        PyResult result = SiteServer.resolve("http://site.test/packed.html", null);

        assertTrue(result.isSuccess());
        assertEquals("http://cdn.site.test/packed.mp4", result.getMediaList().get(0).link);
    }

    @Test
    public void genericReportsAPageWithoutMedia() throws Exception {
        sites.page("http://site.test/empty.html", "<html><body><p>Nothing to watch</p></body></html>");

        PyResult result = SiteServer.resolve("http://site.test/empty.html", null);

        // A page with no media gives a failed result.
        assertFalse(result.isSuccess());
    }
}
