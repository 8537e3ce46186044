/*
 * Replaces each unescape('…') call in page text with its argument URL-decoded as UTF-8; a call
 * whose argument decodes to the same text stays in place.
 */
package pw.ioob.scrappy.utils;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Unescape {

    private static final Pattern pattern = Pattern.compile("unescape\\(['|\"](.+?)['|\"]\\)");

    private static String decodeValue(String value) {
        return Callable.call(() -> urlDecode(value), value);
    }

    private static String urlDecode(String value) throws Exception {
        return URLDecoder.decode(value, "UTF-8");
    }

    public static String decode(String content) {
        Matcher m = pattern.matcher(content);

        while (m.find()) {
            String s0 = m.group(0);
            String s1 = m.group(1);
            String s2 = decodeValue(s1);

            if (!s1.equals(s2)) {
                // String.replace swaps every copy of the call, while the matcher keeps scanning
                // the original text.
                content = content.replace(s0, s2);
            }
        }

        return content;
    }
}
