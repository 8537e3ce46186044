/*
 * Asks a load balancer endpoint which server to use, by fetching its response and returning the
 * text after the first redirect=.
 */
package pw.ioob.scrappy.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.web.WebClient;

public class LoadBalancer {

    /**
     * .+ stops at a line end, so the captured value is the rest of that line.
     */
    public static final Pattern REDIRECT = Pattern.compile("redirect=(.+)");
    /**
     * One static client serves every call.
     */
    private static WebClient client = new WebClient();

    public static String getServer(String url) throws Exception {
        String html = client.get(url);
        Matcher matcher = Regex.findFirst(REDIRECT, html);
        return matcher.group(1);
    }

    public static String getServerForHost(String host) throws Exception {
        return getServer("http://" + host + ":1935/loadbalancer");
    }
}
