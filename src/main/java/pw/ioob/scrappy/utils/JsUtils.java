package pw.ioob.scrappy.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsUtils {

    public static String findVariable(String name, String html) throws Exception {
        // The name must follow whitespace, '+', '|' or '^'. The value is a braced block closed
        // before ';', ',', ')' or the line's end, a quoted string, or text up to ';', ',' or '|'.
        Pattern pattern = Pattern.compile(String.format("[\\s+|^]%s\\s*=\\s*((\\{(.+?)\\}(?=\\s*(?:[;,)]|(?m:$))))|(\"(.+?)\")|('(.+?)')|([^;|,]+));?", Pattern.quote(name)));
        Matcher matcher = pattern.matcher(html);

        if (!matcher.find()) {
            throw new Exception("Javascript variable \"" + name + "\" not found");
        }

        // Strips one quote from each end: name = "abc" gives abc.
        return matcher.group(1).replaceAll("^['|\"]|['|\"]$", "");
    }

    public static String findVariable(String name, String html, String def) {
        try {
            return findVariable(name, html);
        } catch (Exception ignored) {
            return def;
        }
    }
}
