/*
 * Stand-in for the Parse Android SDK (com.parse, not served here): initialisation and the HTTP calls to the
 * Parse server, which here is the stand-in backend (stubs/backend; server URL http://127.0.0.1:8765/parse/).
 * Calls that fail (server down, error answer) throw or report a ParseException; nothing crashes.
 */
package com.parse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Parse {

    private static final OkHttpClient http = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    private static final ExecutorService background = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "parse");
        t.setDaemon(true);
        return t;
    });
    private static Handler main;
    static volatile Configuration configuration;

    public static void initialize(Configuration configuration) {
        Parse.configuration = configuration;
    }

    public static final class Configuration {
        final Context context;
        final String applicationId;
        final String clientKey;
        final String server;

        Configuration(Builder builder) {
            context = builder.context;
            applicationId = builder.applicationId;
            clientKey = builder.clientKey;
            server = builder.server == null || builder.server.endsWith("/") ? builder.server : builder.server + "/";
        }

        /**
         * Unlike the SDK's builder, this one has no local datastore or HTTP client builder
         * options.
         */
        public static final class Builder {
            private final Context context;
            private String applicationId;
            private String clientKey;
            private String server;

            public Builder(Context context) {
                this.context = context == null ? null : context.getApplicationContext();
            }

            public Builder applicationId(String applicationId) {
                this.applicationId = applicationId;
                return this;
            }

            public Builder clientKey(String clientKey) {
                this.clientKey = clientKey;
                return this;
            }

            public Builder server(String server) {
                this.server = server;
                return this;
            }

            public Configuration build() {
                return new Configuration(this);
            }
        }
    }

    interface Result<T> {
        void done(T value, ParseException e);
    }

    /** One call to the server: path is relative to the server URL; the answer is the JSON object sent back. */
    static JSONObject request(String method, String path, Map<String, String> query, JSONObject body) throws ParseException {
        Configuration c = configuration;
        HttpUrl base = c == null || c.server == null ? null : HttpUrl.parse(c.server);
        if (base == null) throw new ParseException(ParseException.NOT_INITIALIZED, "Parse is not initialized with a server");
        HttpUrl.Builder url = base.newBuilder().addPathSegments(path);
        if (query != null) for (Map.Entry<String, String> e : query.entrySet()) url.addQueryParameter(e.getKey(), e.getValue());
        Request.Builder request = new Request.Builder().url(url.build())
                .method(method, body == null ? null : RequestBody.create(MediaType.get("application/json; charset=utf-8"), body.toString()));
        if (c.applicationId != null) request.header("X-Parse-Application-Id", c.applicationId);
        if (c.clientKey != null) request.header("X-Parse-Client-Key", c.clientKey);
        // One attempt only: a connection failure is reported at once as CONNECTION_FAILED, whereas
        // the SDK retries failed requests several times with backoff.
        try (Response response = http.newCall(request.build()).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            JSONObject json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            if (!response.isSuccessful()) {
                throw new ParseException(json.optInt("code", ParseException.OTHER_CAUSE), json.optString("error", "HTTP " + response.code()));
            }
            return json;
        } catch (IOException e) {
            throw new ParseException(ParseException.CONNECTION_FAILED, String.valueOf(e.getMessage()), e);
        } catch (JSONException e) {
            throw new ParseException(ParseException.INVALID_JSON, e.getMessage(), e);
        }
    }

    /** Runs work off the main thread and hands its result or error to done on the main thread. */
    static <T> void inBackground(Callable<T> work, Result<T> done) {
        background.execute(() -> {
            T value = null;
            ParseException error = null;
            try {
                value = work.call();
            } catch (ParseException e) {
                error = e;
            } catch (Exception e) {
                error = new ParseException(e);
            }
            T v = value;
            ParseException err = error;
            if (done != null) onMain(() -> done.done(v, err));
        });
    }

    static synchronized void onMain(Runnable r) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(r);
    }

    /** Map, Collection and null into their JSON forms; other values as they are. */
    static Object encode(Object value) {
        try {
            if (value == null) return JSONObject.NULL;
            if (value instanceof Map) {
                JSONObject json = new JSONObject();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) json.put(String.valueOf(e.getKey()), encode(e.getValue()));
                return json;
            }
            if (value instanceof Collection) {
                JSONArray json = new JSONArray();
                for (Object o : (Collection<?>) value) json.put(encode(o));
                return json;
            }
            return value;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** JSON objects and arrays into Map and List, JSON null into null. */
    static Object decode(Object value) {
        if (value == null || value == JSONObject.NULL) return null;
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, decode(json.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray json = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) list.add(decode(json.opt(i)));
            return list;
        }
        return value;
    }
}
