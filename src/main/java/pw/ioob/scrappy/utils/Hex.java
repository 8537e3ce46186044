package pw.ioob.scrappy.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Hex {

    private static final Pattern ESCAPE = Pattern.compile("\\\\x([0-9a-fA-F]{2})");

    /**
     * Turns each \xNN escape into its character, so "a\x2fb" gives "a/b"; other text stays as it
     * is.
     */
    public static String decode(String s) {
        final Matcher matcher = ESCAPE.matcher(s);
        final StringBuffer buffer = new StringBuffer();

        while (matcher.find()) {
            final char c = (char) Integer.parseInt(matcher.group(1), 16);
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(String.valueOf(c)));
        }

        return matcher.appendTail(buffer).toString();
    }
}
