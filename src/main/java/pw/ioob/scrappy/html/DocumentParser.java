/*
 * Fetches pages through a WebClient and parses them with Jsoup. Every entry point ends in parse,
 * which reads the response body as text and passes the URL as the base URI. This lets relative
 * links be resolved with absUrl.
 */
package pw.ioob.scrappy.html;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import pw.ioob.scrappy.web.NetworkValue;
import pw.ioob.scrappy.web.WebClient;

public class DocumentParser {

    public static Document execute(WebClient webClient, Request request) throws IOException {
        Response response = webClient.execute(request);
        // The base URI is taken from the request as it was built.
        return parse(response, request.url().toString());
    }

    public static Document get(WebClient webClient, String url) throws IOException {
        Response response = webClient.getForResponse(url);
        return parse(response, url);
    }

    public static Document post(WebClient webClient, String url) throws IOException {
        return post(webClient, url, null);
    }

    public static Document post(WebClient webClient, String url, List<NetworkValue> values) throws IOException {
        Response response = webClient.postForResponse(url, values);
        return parse(response, url);
    }

    public static Document parse(Response response, String url) throws IOException {
        String text = WebClient.toString(response);
        return Jsoup.parse(text, url);
    }
}
