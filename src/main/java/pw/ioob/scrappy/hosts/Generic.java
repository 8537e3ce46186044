/*
 * Resolves media from any http page by passing it to a list of generic host handlers, in order,
 * and keeping the first result. The page is fetched once into a WebPage. Each handler class is
 * created by reflection with this client's user agent, checked against the URL and asked to load
 * media. The handler list is static, so add and remove change the order for every instance.
 * Cookies from the web client are then copied onto each http media item.
 */
package pw.ioob.scrappy.hosts;

import android.text.TextUtils;

import com.annimon.stream.function.Function;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.generics.FileHost;
import pw.ioob.scrappy.generics.Html5Host;
import pw.ioob.scrappy.generics.LiveHost;
import pw.ioob.scrappy.generics.PlayerHost;
import pw.ioob.scrappy.generics.RegexHost;
import pw.ioob.scrappy.generics.WebMediaHost;
import pw.ioob.scrappy.generics.bases.BaseGenericHost;
import pw.ioob.scrappy.generics.models.WebPage;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.ua.DeviceUserAgent;

public class Generic extends BaseWebClientHost {

    // Generic hosts, tried in this order
    private static List<Class<? extends BaseGenericHost>> hostClasses = new ArrayList<>();


    static {
        // PlayerHost is tried first and WebMediaHost last; add without an index places a handler
        // after WebMediaHost.
        hostClasses.add(PlayerHost.class);
        hostClasses.add(Html5Host.class);
        hostClasses.add(FileHost.class);
        hostClasses.add(LiveHost.class);
        hostClasses.add(RegexHost.class);
        hostClasses.add(WebMediaHost.class);
    }


    public Generic() {
        this(null);
    }

    public Generic(String userAgent) {
        // A null or empty user agent falls back to the device user agent, which is how Generic()
        // works by passing null.
        super(TextUtils.isEmpty(userAgent) ? DeviceUserAgent.get() : userAgent);
    }


    private PyResult tryHost(Class<? extends BaseGenericHost> clazz, WebPage page) throws Exception {
        // Each handler class needs a public constructor that takes the user agent string; a class
        // without one throws here, and onLoadMedia treats that as the handler failing.
        final BaseGenericHost host = clazz.getConstructor(String.class).newInstance(userAgent);

        if (!host.isValid(page.url)) {
            // This bare exception marks the handler as not applicable, so the stream skips it like
            // any other failure.
            throw new Exception();
        }

        return host.loadMedia(page);
    }

    private PyResult tryHostPage(WebPage page, Class clazz) throws Throwable {
        return tryHost(clazz, page);
    }

    private void addCookies(PyMedia media) {
        if (media.isHttp()) {
            final String value = webClient.getCookie(media.link);
            media.addHeaderIfAbsent("Cookie", value);
        }
    }

    public static void add(Class<? extends BaseGenericHost> host) {
        hostClasses.add(host);
    }

    public static void add(Class<? extends BaseGenericHost> host, int index) {
        hostClasses.add(index, host);
    }

    public static boolean isValid(String url) {
        return url.startsWith("http");
    }

    public static void remove(Class<? extends BaseGenericHost> hostClazz) {
        hostClasses.remove(hostClazz);
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        // Without a referer, the page URL itself is used as the referer.
        final String referrer1 = TextUtils.isEmpty(referer) ? url : referer;
        final WebPage page = WebPage.create(webClient, url, referrer1);

        // Takes the result of the first generic host that handles the page
        final PyResult result = Stream.of(hostClasses)
                .map(Function.Util.safe(clazz -> this.tryHostPage(page, clazz)))
                .withoutNulls()
                .findFirst()
                .get();

        Stream.of(result.getMediaList()).forEach(media -> {
            addCookies(media);
        });

        return result;
    }

}
