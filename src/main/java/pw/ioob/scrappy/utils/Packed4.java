package pw.ioob.scrappy.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Packed4 {

    /**
     * Here the count before the word list may be any text. Only the number right after the
     * payload is read, and it is used as the radix.
     */
    private static final Pattern pattern = Pattern.compile("function\\(p,a,c,k,e,[d|r]\\)\\{(.+?)\\}\\('(.+?)',([0-9]+),.+?,'(.+?)'\\.split\\('\\|'\\).*?\\)");

    /**
     * Groups shift by one: 2 is the payload, 3 the radix and 4 the word list.
     */
    public static String decode(String src) {
        Matcher m = pattern.matcher(src);

        while (m.find()) {
            final String s0 = m.group(0);
            final String s2 = m.group(2);
            final String s4 = m.group(4);
            final String[] replaces = s4.split("\\|");
            final int radix = Integer.parseInt(m.group(3));
            String finded = s2;

            for (int c = replaces.length - 1; c >= 0; c--) {
                String replace = replaces[c];

                if (!TextUtils.isEmpty(replace)) {
                    replace = Hex.decode(replace);
                    finded = finded.replaceAll("\\b" + Integer.toString(c, radix) + "\\b", Matcher.quoteReplacement(replace));
                }
            }

            finded = finded.replace("\\'", "'");
            src = src.replace(s0, finded);
        }

        return src;
    }
}
