/*
 * Expands each packed-script call in a text in place, writing index tokens with toRadix so radixes
 * above 36 are covered.
 */
package pw.ioob.scrappy.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Packed2 {

    private static final Pattern pattern = Pattern.compile("function\\(p,a,c,k,e,[d|r]\\)\\{(.+?)\\}\\('(.+?)',([0-9]+),([0-9]+),'(.+?)'\\.split\\('\\|'\\).*?\\)");

    /**
     * Writes N in base radix, recursing on the higher digits first; digits 0 to 35 use 0-9 and
     * a-z, higher ones use the char N+29, so 36 is A and 61 is Z. Example: radix 62 and N 100 give
     * 1, then 38, that is 1C.
     */
    private static String toRadix(int N, int radix) {
        String result = "";

        if (N >= radix)
            result = toRadix(N / radix, radix);

        N %= radix;

        if (N > 35)
            result += Character.toString((char) (N + 29));
        else
            result += Integer.toString(N, 36);

        return result;
    }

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
                    // The token has to match as a whole word; an empty word leaves its token
                    // unchanged.
                    finded = finded.replaceAll("\\b" + toRadix(c, radix) + "\\b", Matcher.quoteReplacement(replace));
                }
            }

            finded = finded.replace("\\'", "'");
            src = src.replace(s0, finded);
        }

        return src;
    }
}
