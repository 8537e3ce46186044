/*
 * Wraps an OkHttp client for page fetching. Every request goes through execute, which adds the
 * stored extra headers and the user agent and then runs the call synchronously. The client is
 * built lazily on first use. It gets a cookie jar backed by a java.net CookieManager, follows
 * redirects, and has a network interceptor that records each URL actually sent, so getLastUrl
 * reports where redirects ended. Subclasses can replace the cookie jar or adjust the builder
 * through the protected hooks. The GET and POST helpers return either the raw Response or its body
 * as text.
 */
package pw.ioob.scrappy.web;

import android.text.TextUtils;

import com.annimon.stream.Stream;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.CookieStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import pw.ioob.scrappy.ua.DeviceUserAgent;

public class WebClient {
    /**
     * Created on the first getHttpClient call and reused for every later request.
     */
    private OkHttpClient httpClient;
    private CookieJar cookieJar;
    private CookieManager cookieManager;
    /**
     * As a network interceptor it sees each hop of a redirect chain, so lastUrl ends on the final
     * request.
     */
    private final Interceptor urlTrackingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            lastUrl = request.url();
            return chain.proceed(request);
        }
    };
    private HttpUrl lastUrl;
    private HeaderMap headers = new HeaderMap();
    private String userAgent;

    private class HeaderMap extends HashMap<String, String> {}

    public WebClient() {
        this(null);
    }

    /**
     * A null agent falls back to the device default. The cookie jar is created here, before any
     * client exists, so createHttpClient can hand it to the builder.
     */
    public WebClient(String userAgent) {
        if (userAgent == null) {
            userAgent = DeviceUserAgent.get();
        }
        this.cookieJar = createCookieJar();
        this.userAgent = userAgent;
    }

    private static void addHeaderEntry(Request.Builder requestBuilder, Map.Entry<String, String> entry) {
        requestBuilder.header(entry.getKey(), entry.getValue());
    }

    private static void addFormField(final FormBody.Builder formBody, NetworkValue networkValue) {
        formBody.add(networkValue.getName(), networkValue.getValue());
    }

    /**
     * A null list yields an empty form body, which the no-parameter postForResponse overload
     * relies on.
     */
    public static FormBody toFormBody(List<NetworkValue> values) {
        FormBody.Builder form = new FormBody.Builder();
        if (values != null) {
            Stream.of(values).forEach((value) -> {
                addFormField(form, value);
            });
        }
        return form.build();
    }

    /**
     * Throws a bare IOException when the response has no body; the caller owns the returned
     * stream.
     */
    public static InputStream toInputStream(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null) {
            return body.byteStream();
        }
        throw new IOException();
    }

    /**
     * Reads the whole body into memory, so a very large response can raise the declared
     * OutOfMemoryError.
     */
    public static String toString(Response response) throws IOException, OutOfMemoryError {
        ResponseBody body = response.body();
        if (body != null) {
            return body.string();
        }
        throw new IOException();
    }

    protected OkHttpClient createHttpClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.cookieJar(cookieJar);
        builder.followRedirects(true);
        builder.networkInterceptors().add(urlTrackingInterceptor);

        // Runs last, so a subclass can override the cookie jar or the redirect setting, or add
        // interceptors.
        configureHttpClient(builder);

        return builder.build();
    }

    protected void configureHttpClient(final OkHttpClient.Builder builder) {
        // Hook for subclasses to customise the client builder.
    }

    public void addHeader(String name, String value) {
        // Null or empty values are ignored; they do not remove an existing header of that name.
        if (!TextUtils.isEmpty(value)) {
            headers.put(name, value);
        }
    }

    /**
     * Also stores the CookieManager for getCookieManager and getCookieStore; an override that
     * skips this leaves those returning or dereferencing null.
     */
    protected CookieJar createCookieJar() {
        cookieManager = new CookieManager();
        return new JavaNetCookieJar(cookieManager);
    }

    public void clearHeaders() {
        headers.clear();
    }

    public Response execute(final Request request) throws IOException {
        final OkHttpClient httpClient = getHttpClient();
        final Request.Builder requestBuilder = request.newBuilder();
        // header() replaces same-named headers already on the request. User-Agent is set after the
        // loop, so it overrides both the request and the stored map.
        Stream.of(headers).forEach((entry) -> {
            addHeaderEntry(requestBuilder, entry);
        });
        requestBuilder.header("User-Agent", userAgent);
        return httpClient.newCall(requestBuilder.build()).execute();
    }

    public String get(final String url) throws IOException {
        return toString(getForResponse(url));
    }

    /**
     * Joins cookie pairs in Cookie-header form; cookies a=1 and b=2 give "a=1; b=2".
     */
    public String getCookie(final String url) {
        final List<String> out = new ArrayList<>();

        for (Cookie cookie : getCookieJar().loadForRequest(HttpUrl.parse(url))) {
            out.add(cookie.name() + "=" + cookie.value());
        }

        return TextUtils.join("; ", out);
    }

    public CookieJar getCookieJar() {
        // Going through getHttpClient builds the client if it does not exist yet.
        return getHttpClient().cookieJar();
    }

    public CookieManager getCookieManager() {
        return cookieManager;
    }

    public CookieStore getCookieStore() {
        return cookieManager.getCookieStore();
    }

    public Response getForResponse(final String url) throws IOException {
        return execute(new Request.Builder().url(url).build());
    }

    public HeaderMap getHeaders() {
        return headers;
    }

    public OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = createHttpClient();
        }
        return httpClient;
    }

    public String getLastUrl() {
        // Null until the first request has been sent.
        return lastUrl != null ? lastUrl.toString() : null;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String post(final String url) throws IOException {
        return toString(postForResponse(url));
    }

    public String post(final String url, final List<NetworkValue> parameters) throws IOException {
        return toString(postForResponse(url, parameters));
    }

    public Response postForResponse(final String url) throws IOException {
        return postForResponse(url, null);
    }

    /**
     * With null parameters the request is still a POST and carries an empty form body.
     */
    public Response postForResponse(final String url, final List<NetworkValue> parameters) throws IOException {
        final Request.Builder builder = new Request.Builder();
        builder.post(toFormBody(parameters));
        builder.url(url);
        return execute(builder.build());
    }

    public void removeHeader(String name) {
        headers.remove(name);
    }
}
