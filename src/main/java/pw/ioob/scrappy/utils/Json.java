/*
 * Lenient JSON helpers: they remove trailing commas before closing braces or brackets so script
 * object literals parse with org.json, and they look up the quoted string value of a key with a
 * regex.
 */
package pw.ioob.scrappy.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json {

    /**
     * Matches a comma, optional whitespace and a closer. The character class also matches '|', so
     * a comma before '|' is removed too.
     */
    private static final Pattern pattern = Pattern.compile(",\\s*([\\}|\\]])");

    public static String findParameter(String name, String html) throws Exception {
        // The key may be bare or quoted. The value must be quoted and is captured lazily up to the
        // next quote character, so it cannot contain quotes. The first match in the text wins.
        Matcher matcher = Pattern.compile(String.format("['|\"]?%s['|\"]?:\\s*['|\"](.+?)['|\"]", Pattern.quote(name))).matcher(html);

        if (!matcher.find()) {
            throw new Exception("JSON parameter \"" + name + "\" not found");
        }

        return matcher.group(1);
    }

    public static String fix(String str) {
        Matcher matcher = pattern.matcher(str);

        // Each match is replaced wherever it occurs with String.replace, so [1, 2, ] becomes [1,
        // 2]. The matcher keeps scanning the original text, so the replacements do not shift its
        // positions.
        while (matcher.find()) {
            str = str.replace(matcher.group(0), matcher.group(1));
        }

        return str;
    }

    public static JSONArray parseArray(String str) throws JSONException {
        return new JSONArray(fix(str));
    }

    public static JSONObject parseObject(String str) throws JSONException {
        return new JSONObject(fix(str));
    }
}
