/*
 * Describes an HTML form to submit: the action URL, GET or POST, an ordered parameter list and the
 * page it came from. getRequest turns it into an OkHttp request. For GET the parameters go in the
 * query string; for POST they go in a urlencoded body. When referer is set, Origin and Referer
 * headers are added. execute, submit and submitDocument send that request through a WebClient and
 * return the response, its text or a parsed document.
 */
package pw.ioob.scrappy.web;

import android.net.Uri;

import com.annimon.stream.Stream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.nodes.Document;

import pw.ioob.scrappy.html.DocumentParser;

public class WebForm {
    public String action;
    public String referer;
    /**
     * Defaults to POST; WebFormFactory switches it to GET only when the form's method attribute is
     * "get".
     */
    public Method method = Method.POST;
    /**
     * Duplicate names are allowed here; putParameter keeps a single entry per name.
     */
    public List<NetworkValue> parameters = new ArrayList<>();

    private String buildQueryUrl() {
        Uri.Builder builder = Uri.parse(action).buildUpon();

        Stream.of(parameters).forEach((parameter) -> {
            appendParameter(builder, parameter);
        });

        return builder.toString();
    }

    private String originOf(String url) {
        Uri uri = Uri.parse(url);
        return String.format("%s://%s", uri.getScheme(), uri.getHost());
    }

    private static void appendParameter(Uri.Builder builder, NetworkValue parameter) {
        builder.appendQueryParameter(parameter.getName(), parameter.getValue());
    }

    private static boolean matchesName(String name, NetworkValue value) {
        return name.equals(value.getName());
    }

    public Response execute(WebClient webClient) throws IOException {
        return webClient.execute(getRequest());
    }

    public String getParameter(final String name) {
        // Returns the first match when a name occurs more than once, or null when none does.
        NetworkValue value = Stream.of(parameters).filter((value_) -> {
            return matchesName(name, value_);
        }).findFirst().orElse(null);
        return value != null ? value.getValue() : null;
    }

    public Request getRequest() {
        Request.Builder builder = new Request.Builder();

        switch (method) {
            case GET:
                builder.get().url(buildQueryUrl());
                break;

            case POST:
                builder.post(WebClient.toFormBody(parameters)).url(action);
                break;
        }

        if (referer != null) {
            builder.header("Origin", originOf(referer));
            builder.header("Referer", referer);
        }

        return builder.build();
    }

    public void putParameter(String key, String value) {
        // Removing first leaves one entry for the key, now placed at the end of the list.
        removeParameter(key);
        parameters.add(new NetworkValue(key, value));
    }

    public void removeParameter(String name) {
        Iterator<NetworkValue> iterator = parameters.iterator();

        while (iterator.hasNext()) {
            NetworkValue parameter = iterator.next();

            if (parameter.getName().equals(name)) {
                iterator.remove();
            }
        }
    }

    public String submit(WebClient client) throws Exception {
        return WebClient.toString(execute(client));
    }

    public Document submitDocument(WebClient client) throws Exception {
        return DocumentParser.parse(execute(client), action);
    }

    public enum Method {
        GET,
        POST,
    }
}
