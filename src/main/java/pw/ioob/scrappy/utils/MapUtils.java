/*
 * Helpers that add map entries only for keys the map does not yet hold, so a value already stored
 * is never replaced.
 */
package pw.ioob.scrappy.utils;

import android.text.TextUtils;

import com.annimon.stream.function.Predicate;
import com.annimon.stream.Stream;

import java.util.Map;

public class MapUtils {

    private static <T, U> void putEntry(final Map<T, U> map, Map.Entry<T, U> entry) {
        map.put(entry.getKey(), entry.getValue());
    }

    private static <T, U> boolean containsEntryKey(final Map<T, U> map, Map.Entry<T, U> entry) {
        return map.containsKey(entry.getKey());
    }

    public static <T, U> U putIfAbsent(final Map<T, U> map, T key, U value) {
        return !map.containsKey(key) ? map.put(key, value) : null;
    }

    /**
     * Writes into the first map, named src, each entry of dst whose key src lacks; dst is only
     * read, and keys already in src keep their values.
     */
    public static <T, U> void putIfAbsent(final Map<T, U> src, final Map<T, U> dst) {
        Stream.of(dst)
                .filterNot((Predicate<Map.Entry<T, U>>) entry -> containsEntryKey(src, entry))
                .forEach(entry -> {
                    putEntry(src, entry);
                });
    }

    /**
     * A null or empty string is not stored and gives null.
     */
    public static <T> String putIfAbsentAndNotEmpty(final Map<T, String> map, T key, String str) {
        return TextUtils.isEmpty(str) ? null : putIfAbsent(map, key, str);
    }
}
