/*
 * Derives scheme, extension and type checks from whatever Uri a subclass returns through getUri,
 * treating a null Uri as having no scheme or extension. The encodeUrl and parseUri helpers let
 * subclasses build that Uri from raw strings and pass null through unchanged.
 */
package pw.ioob.scrappy.models.bases;

import android.net.Uri;

import pw.ioob.scrappy.utils.URLUtils;

public abstract class BaseUriObject {

    private boolean hasUriPrefix(String prefix) {
        final Uri uri = getUri();
        return uri != null && uri.toString().startsWith(prefix);
    }

    protected String encodeUrl(String url) {
        return url != null && url.startsWith("http")
                ? url.replace(" ", "%20")
                : url;
    }

    protected Uri parseUri(String uri) {
        return uri != null ? Uri.parse(uri) : null;
    }

    public String getExtension() {
        final Uri uri = getUri();
        return uri != null ? URLUtils.getExtension(uri.toString()) : null;
    }

    public String getScheme() {
        final Uri uri = getUri();
        return uri != null ? uri.getScheme() : null;
    }

    public abstract Uri getUri();

    public boolean isExtension(String extension) {
        final String uriExtension = getExtension();
        return uriExtension != null && uriExtension.equalsIgnoreCase(extension);
    }

    public boolean isHttp() {
        return hasUriPrefix("http");
    }

    /**
     * A null scheme, from a schemeless path or a null Uri, counts as local, as does the file
     * scheme.
     */
    public boolean isLocal() {
        return getScheme() == null || isScheme("file");
    }

    public boolean isM3U8() {
        return isExtension("m3u8");
    }

    public boolean isRtmp() {
        return hasUriPrefix("rtmp");
    }

    public boolean isScheme(String scheme) {
        final String uriScheme = getScheme();
        return uriScheme != null && uriScheme.equalsIgnoreCase(scheme);
    }

    public boolean isSopcast() {
        return isScheme("sop");
    }

}
