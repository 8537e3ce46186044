package pw.ioob.scrappy.utils;

import com.b.a.a.a_2;
import com.b.a.a.b_2;
import com.b.a.d_2;

import java.util.Random;

public class StringUtils {

    @SuppressWarnings("all")
    public static String getRandom(int size) {
        StringBuilder builder = new StringBuilder();
        Random random = new Random();

        d_2.a(0, size)
                .a((b_2<Integer, Integer>) i -> random.nextInt(52))
                .a((b_2<Integer, Character>) "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"::charAt)
                .a((a_2<Character>) builder::append);

        return builder.toString();
    }

    /**
     * Throws on an empty string, because charAt(0) has no character to read.
     */
    public static String capitalize(String str) {
        char first = Character.toUpperCase(str.charAt(0));
        return first + str.substring(1);
    }

    public static String reverse(final String text) {
        return new StringBuilder(text).reverse().toString();
    }

    /**
     * Numeric means Integer.parseInt accepts it: an optional sign and decimal digits within int
     * range, so "1.5" fails.
     */
    public static boolean isNumeric(final String str) {
        return Callable.call(() -> Integer.parseInt(str));
    }
}
