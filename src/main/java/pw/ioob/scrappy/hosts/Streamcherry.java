/*
 * Validates links with the Streamango page and embed patterns, so it accepts the same URLs that
 * Streamango does, and media loading comes from the injector base class.
 */
package pw.ioob.scrappy.hosts;

import pw.ioob.scrappy.bases.injectors.BaseVideoJsInjectorHost;
import pw.ioob.scrappy.regex.Regex;

public class Streamcherry extends BaseVideoJsInjectorHost {
    public static boolean isValid(String data) {
        return Regex.matches(data,
                Streamango.StreamangoPatterns.URL,
                Streamango.StreamangoPatterns.EMBED_URL);
    }
}
