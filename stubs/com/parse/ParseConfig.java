/*
 * Stand-in for the Parse Android SDK's ParseConfig (not served here): the server's config values. get()
 * fetches them from the Parse server (the stand-in backend) and keeps them as the current config, also on
 * disk (files dir), so getCurrentConfig() gives the last fetched config, or an empty one, when offline.
 */
package com.parse;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ParseConfig {

    private static final String FILE = "parse-config.json";
    private static ParseConfig current;

    private final Map<String, Object> params;

    @SuppressWarnings("unchecked")
    private ParseConfig(JSONObject params) {
        // Only JSON objects and arrays are decoded, into Map and List; typed values such as dates
        // or files stay plain maps here, whereas the SDK turns them into Date and ParseFile.
        this.params = params == null ? Collections.emptyMap() : Collections.unmodifiableMap((Map<String, Object>) Parse.decode(params));
    }

    public static synchronized ParseConfig getCurrentConfig() {
        if (current == null) {
            JSONObject saved = null;
            try {
                saved = new JSONObject(new String(Files.readAllBytes(file().toPath()), StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // nothing fetched yet
            }
            current = new ParseConfig(saved);
        }
        return current;
    }

    public static ParseConfig get() throws ParseException {
        JSONObject params = Parse.request("GET", "config", null, null).optJSONObject("params");
        ParseConfig config = new ParseConfig(params);
        synchronized (ParseConfig.class) {
            current = config;
        }
        try {
            Files.write(file().toPath(), String.valueOf(params).getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
            // kept in memory only
        }
        return config;
    }

    public static void getInBackground(ConfigCallback callback) {
        Parse.inBackground(ParseConfig::get, callback == null ? null : callback::done);
    }

    private static File file() {
        Parse.Configuration c = Parse.configuration;
        Context context = c == null ? null : c.context;
        if (context == null) throw new IllegalStateException("no context");
        return new File(context.getFilesDir(), FILE);
    }

    public Object get(String key) {
        return params.get(key);
    }

    public Object get(String key, Object defaultValue) {
        Object v = params.get(key);
        return v != null ? v : defaultValue;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        Object v = params.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object v = params.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Object v = params.get(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        Object v = params.get(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    public double getDouble(String key) {
        return getDouble(key, 0);
    }

    public double getDouble(String key, double defaultValue) {
        Object v = params.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : defaultValue;
    }

    public <T> List<T> getList(String key) {
        return getList(key, null);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key, List<T> defaultValue) {
        Object v = params.get(key);
        return v instanceof List ? (List<T>) v : defaultValue;
    }

    public <V> Map<String, V> getMap(String key) {
        return getMap(key, null);
    }

    @SuppressWarnings("unchecked")
    public <V> Map<String, V> getMap(String key, Map<String, V> defaultValue) {
        Object v = params.get(key);
        return v instanceof Map ? (Map<String, V>) v : defaultValue;
    }

    public JSONObject getJSONObject(String key) {
        return getJSONObject(key, null);
    }

    public JSONObject getJSONObject(String key, JSONObject defaultValue) {
        Object v = params.get(key);
        return v instanceof Map ? (JSONObject) Parse.encode(v) : defaultValue;
    }

    public JSONArray getJSONArray(String key) {
        return getJSONArray(key, null);
    }

    public JSONArray getJSONArray(String key, JSONArray defaultValue) {
        Object v = params.get(key);
        return v instanceof List ? (JSONArray) Parse.encode(v) : defaultValue;
    }

    @Override
    public String toString() {
        return "ParseConfig" + params;
    }
}
