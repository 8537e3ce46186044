/*
 * Expands every packed-script call found in a text, putting the rebuilt body back in place of the
 * whole call.
 */
package pw.ioob.scrappy.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Packed {

    /**
     * Group 2 is the packed body, group 3 the radix for index tokens and group 5 the word list;
     * group 4 is matched but never read.
     */
    private static final Pattern pattern = Pattern.compile("function\\(p,a,c,k,e,[d|r]\\)\\{(.+?)\\}\\('(.+?)',([0-9]+),([0-9]+),'(.+?)'\\.split\\('\\|'\\).*?\\)");

    public static String decode(String src) {
        Matcher m = pattern.matcher(src);

        while (m.find()) {
            final String s0 = m.group(0);
            final String s2 = m.group(2);
            final String s5 = m.group(5);
            final String[] replaces = s5.split("\\|");
            final int radix = Integer.parseInt(m.group(3));
            String finded = s2;

            for (int c = replaces.length - 1; c >= 0; c--) {
                String replace = replaces[c];

                if (!TextUtils.isEmpty(replace)) {
                    replace = Hex.decode(replace);
                    // Index c is written in base radix as a whole-word token, so with radix 16
                    // each standalone b becomes word 11 after Hex.decode; an empty word leaves its
                    // token in place.
                    finded = finded.replaceAll("\\b" + Integer.toString(c, radix) + "\\b", Matcher.quoteReplacement(replace));
                }
            }

            finded = finded.replace("\\'", "'");
            src = src.replace(s0, finded);
        }

        return src;
    }
}
