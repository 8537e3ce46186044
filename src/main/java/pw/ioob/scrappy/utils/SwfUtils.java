/*
 * Pulls Flash player settings out of page HTML or script: the SWF address from an SWFObject call,
 * an embed tag or an object tag, and parameters from a JavaScript 'key', 'value' call or a
 * flashvars attribute. findParameter and findFlashVars move on to a second lookup when the first
 * one throws. parseFlashVars turns flashvars text into a map.
 */
package pw.ioob.scrappy.utils;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.Stream;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pw.ioob.scrappy.regex.Regex;

public class SwfUtils {

    private static final Pattern flashVarsPattern = Pattern.compile("flashvars=['|\"](.+?)['|\"]");
    /**
     * DOTALL lets an embed tag's attributes span lines; the other patterns stay on one line.
     */
    private static final Pattern embedSrcPattern = Pattern.compile("<embed.+?src=['|\"](.+?)['|\"]", Pattern.DOTALL);
    private static final Pattern objectDataPattern = Pattern.compile("<object.+?data=['|\"](.+?)['|\"]");
    private static final Pattern swfObjectPattern = Pattern.compile("SWFObject\\(['|\"](.+?)['|\"]");
    private static final Pattern valuePattern = Pattern.compile("value=['|\"](.+?)['|\"]");

    private static String groupOne(Matcher m) throws Exception {
        return m.group(1);
    }

    private static Matcher findJsMatcher(String script, String key) throws Exception {
        String jsPattern = "['|\"]%s['|\"],\\s*['|\"](.+?)['|\"]";
        return Regex.findFirst(script, jsPattern, 0, key);
    }

    private static void putPair(Map<String, String> result, String[] split) {
        result.put(split[0], split[1]);
    }

    private static boolean isPair(String[] split) {
        return split.length == 2;
    }

    private static String[] splitPair(String pair) {
        return pair.split("=", 2);
    }

    private static Matcher findValueMatcher(Matcher m) throws Exception {
        return Regex.findFirst(valuePattern, m.group(1));
    }

    private static boolean containsPairKey(Map<String, String> result, String[] split) {
        return result.containsKey(split[0]);
    }

    public static Map<String, String> findFlashVars(String script) throws Exception {
        String flashVars;

        try {
            // If the parameter lookup throws, a flashvars attribute is searched instead.
            flashVars = findParameter("flashvars", script);
        } catch (Exception e) {
            flashVars = Regex.findFirst(flashVarsPattern, script).group(1);
        }

        return parseFlashVars(flashVars);
    }

    public static String findJsParameter(String key, String script) throws Exception {
        // key goes into the pattern as regex text; for key file, a call such as
        // addVariable("file", "a.flv") yields a.flv.
        String jsPattern = "['|\"]%s['|\"],\\s*['|\"](.+?)['|\"]";
        return Regex.findFirst(script, jsPattern, 0, key).group(1);
    }

    public static String findParameter(String key, String script) throws Exception {
        try {
            return findJsParameter(key, script);
        } catch (Exception e) {
            return findSwfParameter(key, script);
        }
    }

    /**
     * Chains three steps: the value text of the 'key', 'value' pair for param, then a value
     * attribute inside that text, then its first group, which blockingGet returns.
     */
    public static String findSwfParameter(String param, String script) throws Exception {
        return Maybe.just(param)
                .map(key -> findJsMatcher(script, key))
                .map(SwfUtils::findValueMatcher)
                .map(SwfUtils::groupOne)
                .blockingGet();
    }

    public static String findSwfUrl(String script) throws Exception {
        return Regex.findFirst(script, swfObjectPattern, embedSrcPattern, objectDataPattern).group(1);
    }

    public static String findSwfUrl(String url, String script) throws Exception {
        // Resolves the found address against the page url through URLUtils.resolve.
        return URLUtils.resolve(url, findSwfUrl(script));
    }

    public static Map<String, String> parseFlashVars(String flashVars) {
        Map<String, String> result = new HashMap<>();

        // Splits on & or ;, then only at the first =, so pieces without = are dropped and the
        // first copy of a key wins: a=1&b=x=y;a=2&c gives {a=1, b=x=y}. Values are not
        // URL-decoded.
        Stream.of(flashVars.split("[&;]"))
                .map((Function<String, String[]>) SwfUtils::splitPair)
                .filter((Predicate<String[]>) SwfUtils::isPair)
                .filterNot((Predicate<String[]>) pair -> containsPairKey(result, pair))
                .forEach(pair -> {
                    putPair(result, pair);
                });

        return result;
    }
}
