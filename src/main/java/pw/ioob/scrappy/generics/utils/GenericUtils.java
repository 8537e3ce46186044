/*
 * Produces the HTML text that parsers search: decodeHtml runs Packed2 decoding, then Unescape
 * decoding, then removes HTML comments from the result.
 */
package pw.ioob.scrappy.generics.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pw.ioob.scrappy.utils.Packed2;
import pw.ioob.scrappy.utils.Unescape;

public class GenericUtils
{
    /**
     * The match is non-greedy and uses DOTALL, so each comment ends at its first closing marker
     * even across lines. The lookahead keeps comments that start with '[' in place.
     */
    private static final Pattern commentPattern = Pattern.compile("<!--(?!\\[)(.*?)-->", Pattern.DOTALL);

    private static String stripComments(String html)
    {
        StringBuilder sb = new StringBuilder();
        Matcher m = commentPattern.matcher(html);

        int prev = 0;

        // Copies the text before each match and skips the match itself. With no match, the whole
        // input comes back unchanged.
        while (m.find())
        {
            int s = m.start();
            int e = m.end();

            sb.append(html.substring(prev, s));

            prev = e;
        }

        return sb.append(html.substring(prev)).toString();
    }

    public static String decodeHtml(String html)
    {
        return stripComments(Unescape.decode(Packed2.decode(html)));
    }
}
