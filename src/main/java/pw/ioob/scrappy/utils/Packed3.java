/*
 * Expands packed-script calls by scanning each body once for word tokens, reading each one as a
 * number in the given radix and putting the word at that index in its place. Replacements go into
 * a new buffer, so a word once inserted is never scanned again, and each rebuilt body then
 * replaces its whole call in the text.
 */
package pw.ioob.scrappy.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Packed3 {

    private static final Pattern pattern = Pattern.compile("function\\(p,a,c,k,e,[d|r]\\)\\{(.+?)\\}\\('(.+?)',([0-9]+),([0-9]+),'(.+?)'\\.split\\('\\|'\\).*?\\)");
    private static final Pattern wordPattern = Pattern.compile("\\b\\w+\\b");

    @SuppressWarnings("all")
    public static String decode(String src) {
        Matcher blocksMatcher = pattern.matcher(src);

        while (blocksMatcher.find()) {
            // Matcher.appendReplacement here takes a StringBuffer.
            final StringBuffer builder = new StringBuffer();
            final String blockText = blocksMatcher.group(0);
            final String script = blocksMatcher.group(2);
            final String[] keys = blocksMatcher.group(5).split("\\|");
            final int radix = Integer.parseInt(blocksMatcher.group(3));
            final int keysLength = keys.length;

            Matcher keysMatcher = wordPattern.matcher(script);

            while (keysMatcher.find()) {
                String matchedKey = keysMatcher.group(0);
                int index;

                // Words that are not a valid key index are left untouched
                try {
                    // Integer.parseInt accepts radixes only up to 36, so wider ones go through
                    // parseWideRadix.
                    index = radix > 36 ? parseWideRadix(matchedKey, radix) : Integer.parseInt(matchedKey, radix);

                    if (index >= keysLength) {
                        continue;
                    }
                } catch (Exception e) {
                    continue;
                }

                // A skipped word is copied later by the next appendReplacement or by appendTail;
                // an empty key keeps the token itself.
                keysMatcher.appendReplacement(builder, Matcher.quoteReplacement(keys[index].isEmpty() ? matchedKey : keys[index]));
            }

            keysMatcher.appendTail(builder);

            String linkScript = builder.toString();
            linkScript = linkScript.replace("\\'", "'");

            src = src.replace(blockText, linkScript);
        }

        return src;
    }

    /**
     * Reads 0-9 as 0-9, a-z as 10-35 and A-Z as 36-61, so 1C in radix 62 is 1*62+38=100. A digit
     * at or above radix, any other character such as _, or a value above Integer.MAX_VALUE throws
     * NumberFormatException.
     */
    private static int parseWideRadix(String word, int radix) {
        long value = 0;
        for (int i = 0; i < word.length(); i++) {
            char ch = word.charAt(i);
            int digit = ch >= '0' && ch <= '9' ? ch - '0'
                    : ch >= 'a' && ch <= 'z' ? ch - 'a' + 10
                    : ch >= 'A' && ch <= 'Z' ? ch - 'A' + 36 : -1;
            if (digit < 0 || digit >= radix) {
                throw new NumberFormatException(word);
            }
            value = value * radix + digit;
            if (value > Integer.MAX_VALUE) {
                throw new NumberFormatException(word);
            }
        }
        return (int) value;
    }

}
