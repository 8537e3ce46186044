/*
 * Builds an RTMP link string: a base url followed by space-separated key=value options.
 * generateAppFromUrl derives the app option from the url's path and query. The setters return this
 * so calls can be chained.
 */
package pw.ioob.scrappy.models.helpers;

import android.net.Uri;
import android.text.TextUtils;

import pw.ioob.scrappy.models.StringMap;

public class RtmpLink {

    private StringMap parameters = new StringMap();
    private String url;

    public RtmpLink() {

    }

    public RtmpLink(String url) {
        setUrl(url);
    }

    /**
     * Any earlier value for the key is dropped first, so a null or empty value removes the option
     * instead of storing it.
     */
    public RtmpLink addParameter(String key, String value) {
        removeParameter(key);

        if (!TextUtils.isEmpty(value)) {
            parameters.put(key, value);
        }

        return this;
    }

    public RtmpLink generateAppFromUrl() {
        if (TextUtils.isEmpty(url)) {
            return this;
        }

        final Uri parsed = Uri.parse(url);
        final String path = parsed.getPath();
        final String query = parsed.getQuery();
        String app = TextUtils.isEmpty(path) ? "" : path.substring(1);

        if (!TextUtils.isEmpty(query)) {
            int lastSlash = query.lastIndexOf("/");

            if (lastSlash > 0) {
                app += "?" + query.substring(0, lastSlash + 1);
            } else {
                app += "?" + query;
            }
        }

        addParameter("app", app);
        return this;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public RtmpLink removeParameter(String key) {
        parameters.remove(key);
        return this;
    }

    public RtmpLink setUrl(String url) {
        this.url = url;
        return this;
    }

    public String toString() {
        final StringBuilder formatter = new StringBuilder(url);

        for (String key : parameters.keySet()) {
            final String value = parameters.get(key);

            formatter
                    .append(" ")
                    .append(key)
                    .append("=")
                    .append(value);
        }

        return formatter.toString();
    }

}
