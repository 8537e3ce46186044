/*
 * Static helpers over java.util.regex: exists and findFirstOrNull search for a match anywhere with
 * find, matches requires the whole input to match, and the findFirst variants throw a bare
 * Exception when nothing is found. Matchers are returned after a successful find, so their groups
 * can be read directly.
 */
package pw.ioob.scrappy.regex;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.Stream;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex {

    private static Matcher createMatcher(String input, Pattern pattern) {
        return pattern.matcher(input);
    }

    private static Matcher createSearchMatcher(String input, Pattern pattern) {
        return pattern.matcher(input);
    }

    public static boolean exists(Pattern pattern, String input) {
        return pattern.matcher(input).find();
    }

    public static Matcher findFirst(String input, String pattern, int flags, Object... args) throws Exception{
        // The pattern string is a String.format template filled with args before compiling, so a
        // literal percent sign in the regex must be written as %%. For example, "id=%s" with the
        // arg "42" compiles to id=42.
        pattern = String.format(pattern, args);
        final Pattern rxPattern = Pattern.compile(pattern, flags);
        final Matcher matcher = findFirst(rxPattern, input);

        return matcher;
    }

    public static Matcher findFirst(String input, Pattern... patterns) throws Exception {
        final Matcher matcher = findFirstOrNull(input, patterns);

        if (matcher == null) {
            throw new Exception();
        }

        return matcher;
    }

    public static Matcher findFirst(Pattern pattern, String input) throws Exception {
        final Matcher matcher = pattern.matcher(input);

        if (!matcher.find()) {
            throw new Exception();
        }

        return matcher;
    }

    /**
     * Patterns are tried in the given order, and the lazy stream stops at the first hit, so later
     * patterns are not run once one finds a match. With no patterns the result is null.
     */
    public static Matcher findFirstOrNull(String input, Pattern... patterns) {
        // First matcher that finds something, or null
        return Stream
                .of(patterns)
                .map((Function<Pattern, Matcher>) pattern -> createSearchMatcher(input, pattern))
                .filter((Predicate<Matcher>) Matcher::find)
                .findFirst()
                .orElse(null);
    }

    public static boolean matches(String input, Pattern... patterns) {
        // True if any pattern matches the whole input
        return Stream
                .of(patterns)
                .map((Function<Pattern, Matcher>) pattern -> createMatcher(input, pattern))
                .anyMatch(Matcher::matches);
    }

    public static boolean matches(Pattern pattern, String input) {
        return pattern.matcher(input).matches();
    }

}
