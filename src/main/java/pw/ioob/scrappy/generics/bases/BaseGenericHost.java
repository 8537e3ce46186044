/*
 * Base for hosts that turn a fetched WebPage into a PyResult. loadMedia calls the subclass's
 * parsePage, then gives every media entry a User-Agent header built from the constructor value.
 */
package pw.ioob.scrappy.generics.bases;

import com.annimon.stream.Stream;

import pw.ioob.scrappy.generics.models.WebPage;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.utils.MapUtils;

public abstract class BaseGenericHost
{
    protected String userAgent;

    public BaseGenericHost(String userAgent)
    {
        this.userAgent = userAgent;
    }

    protected abstract PyResult parsePage(WebPage webPage) throws Exception;

    protected void applyUserAgent(PyMedia media)
    {
        MapUtils.putIfAbsent(media.headers, "User-Agent", userAgent);
    }

    public boolean isValid(String url)
    {
        return true;
    }

    public final PyResult loadMedia(WebPage webPage) throws Exception
    {
        var result = parsePage(webPage);

        // A failed parse becomes a plain Exception with no message, so loadMedia never returns a
        // failed PyResult.
        if (result.isFailure())
            throw new Exception();

        Stream.of(result.getMediaList())
                .forEach(this::applyUserAgent);

        return result;
    }
}
