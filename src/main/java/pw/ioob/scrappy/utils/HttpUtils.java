/*
 * Builds a randomized Accept-Language header value from the default locale.
 */
package pw.ioob.scrappy.utils;

import java.util.Locale;
import java.util.Random;

public class HttpUtils {

    private static final Random random = new Random();

    /**
     * Returns min to max-1, so randomInt(3, 7) gives 3 to 6 and the q value runs from 0.3 to 0.6.
     */
    private static int randomInt(int min, int max) {
        return random.nextInt(max - min) + min;
    }

    /**
     * For locale de_DE this can give de-DE,de;q=0.8,en;q=0.5, while English locales add es instead
     * of en. A locale with no country gives a code like en- with a trailing hyphen.
     */
    public static String generateAcceptLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        String language = locale.getLanguage();
        String code = language + "-" + country;

        if (random.nextBoolean()) {
            code += "," + language + ";q=0.8";
        }

        if (!language.equalsIgnoreCase("en")) {
            code += ",en;q=0." + randomInt(3, 7);
        } else {
            code += ",es;q=0." + randomInt(3, 7);
        }

        return code;
    }
}
