/*
 * Reads parts of URL strings and resolves relative links against a base page address.
 */
package pw.ioob.scrappy.utils;

import android.net.Uri;

import java.net.URL;

public class URLUtils {

    public static String getExtension(final String url) {
        int index = url.lastIndexOf('/');
        int paramsIndex = url.indexOf('?');

        String result = "";

        if (index < 0) {
            return result;
        } else {
            index++;
        }

        if (paramsIndex > index) {
            result = url.substring(index, paramsIndex);
        } else {
            result = url.substring(index);
        }

        index = result.lastIndexOf('.');

        if (index >= 0) {
            result = result.substring(index + 1);
        } else {
            result = "";
        }

        return result;
    }

    public static String getFile(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    public static boolean isValid(String url) {
        return url.matches("[a-z]+://.+");
    }

    public static String resolve(String base, String relative) {
        try {
            // An absolute link comes back as is; if resolving throws, relative is returned
            // unchanged.
            return isValid(relative) ? relative : new URL(new URL(base), relative).toString();
        } catch (Exception e) {
            return relative;
        }
    }

}
