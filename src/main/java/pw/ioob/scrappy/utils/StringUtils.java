/*
 * String helpers with no shared state; each method works on its argument alone.
 */
package pw.ioob.scrappy.utils;

import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.Stream;

import java.util.Random;

public class StringUtils {

    @SuppressWarnings("all")
    public static String getRandom(int size) {
        StringBuilder builder = new StringBuilder();
        Random random = new Random();

        // Each of the size characters is drawn uniformly from the 52 ASCII letters; size 0 gives
        // an empty string.
        Stream.range(0, size)
                .map((Function<Integer, Integer>) i -> random.nextInt(52))
                .map((Function<Integer, Character>) "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"::charAt)
                .forEach((Consumer<Character>) builder::append);

        return builder.toString();
    }

    public static String capitalize(String str) {
        // An empty string throws StringIndexOutOfBoundsException here, and null throws
        // NullPointerException.
        char first = Character.toUpperCase(str.charAt(0));
        return first + str.substring(1);
    }

    public static String reverse(final String text) {
        // StringBuilder.reverse keeps surrogate pairs together.
        return new StringBuilder(text).reverse().toString();
    }

    public static boolean isNumeric(final String str) {
        return Callable.call(() -> Integer.parseInt(str));
    }
}
