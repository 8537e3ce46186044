/*
 * Runs the JW Player, Clappr and Flowplayer parsers in that order on the page's decoded HTML. It
 * returns the first result that still reports success after filterResult. A loader that throws
 * yields null and is skipped. If no loader succeeds, parsePage throws.
 */
package pw.ioob.scrappy.generics;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.Stream;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import pw.ioob.scrappy.generics.bases.BaseGenericHost;
import pw.ioob.scrappy.generics.models.WebPage;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.Callable;
import pw.ioob.scrappy.utils.ClapprUtils;
import pw.ioob.scrappy.utils.FlowplayerUtils;
import pw.ioob.scrappy.utils.JwplayerUtils;

public class PlayerHost extends BaseGenericHost {

    private static final Pattern mediaUrlPattern = Pattern.compile("(http|rtmp).*?://.+?/.+");

    private final List<PlayerLoader> loaders;

    public PlayerHost(String host) {
        super(host);
        this.loaders = Arrays.asList(new PlayerLoader[]{
                JwplayerUtils::getMedia,
                ClapprUtils::getMedia,
                FlowplayerUtils::getMedia
        });
    }

    @Override
    protected PyResult parsePage(WebPage page) throws Exception {
        // The stream is pulled lazily, so loaders after the first successful one are not called.
        return Stream.of(loaders)
                .map((Function<PlayerLoader, PyResult>) loader -> loadWith(loader, page))
                .withoutNulls()
                .map((Function<PyResult, PyResult>) this::filterResult)
                .filter((Predicate<PyResult>) PyResult::isSuccess)
                .findFirst()
                .orElseThrow(Exception::new);
    }

    protected PyResult filterResult(PyResult result) {
        result.getMediaList().filter(this::isValidMedia);

        for (PyMedia media : result.getMediaList()) {
            // Each media gets a Referer equal to its own url field.
            media.addHeader("Referer", media.url);
        }

        return result;
    }

    protected boolean isValidMedia(PyMedia media) {
        return media.isValid() && Regex.matches(mediaUrlPattern, media.link);
    }

    private PyResult loadWith(PlayerLoader loader, WebPage page) {
        // Any exception from a loader becomes null, which withoutNulls then drops.
        return Callable.call(() -> loader.load(page.url, page.decodedHtml), null);
    }

    private interface PlayerLoader {

        PyResult load(String url, String html) throws Exception;

    }
}
