/*
 * Stand-in for the Parse Android SDK's ParseQuery (not served here): equality queries on one server class,
 * run on the Parse server (the stand-in backend), with the SDK's result cache (in memory, per query) and its
 * cache policies.
 */
package com.parse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ParseQuery<T extends ParseObject> {

    public enum CachePolicy {
        IGNORE_CACHE, CACHE_ONLY, NETWORK_ONLY, CACHE_ELSE_NETWORK, NETWORK_ELSE_CACHE, CACHE_THEN_NETWORK
    }

    /**
     * Cached results live in memory only and are lost when the process ends, whereas the SDK keeps
     * its query cache in files.
     */
    private static final class Cached {
        final long time = System.currentTimeMillis();
        final JSONArray results;

        Cached(JSONArray results) {
            this.results = results;
        }
    }

    // Results by query (class, constraints, limit)
    private static final Map<String, Cached> cache = new ConcurrentHashMap<>();

    private final Class<T> subclass;
    private final String className;
    private final Map<String, Object> where = new LinkedHashMap<>();
    private int limit = -1;
    private CachePolicy cachePolicy = CachePolicy.IGNORE_CACHE;
    private long maxCacheAge = Long.MAX_VALUE;

    public ParseQuery(Class<T> subclass) {
        this.subclass = subclass;
        this.className = ParseObject.classNameOf(subclass);
    }

    public ParseQuery(String className) {
        this.subclass = null;
        this.className = className;
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(Class<T> subclass) {
        return new ParseQuery<>(subclass);
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
        return new ParseQuery<>(className);
    }

    /**
     * Equality is the only kind of constraint this stub supports; a second call with the same key
     * replaces the first value.
     */
    public ParseQuery<T> whereEqualTo(String key, Object value) {
        where.put(key, value);
        return this;
    }

    public ParseQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public ParseQuery<T> setCachePolicy(CachePolicy policy) {
        this.cachePolicy = policy;
        return this;
    }

    public ParseQuery<T> setMaxCacheAge(long maxAgeInMilliseconds) {
        this.maxCacheAge = maxAgeInMilliseconds;
        return this;
    }

    public List<T> find() throws ParseException {
        switch (cachePolicy) {
            case CACHE_ONLY:
                return fromCache(true);
            case CACHE_ELSE_NETWORK:
            case CACHE_THEN_NETWORK: {
                List<T> cached = fromCache(false);
                return cached != null ? cached : fromNetwork();
            }
            case NETWORK_ELSE_CACHE:
                try {
                    return fromNetwork();
                } catch (ParseException e) {
                    if (e.getCode() != ParseException.CONNECTION_FAILED) throw e;
                    return fromCache(true);
                }
            default:
                return fromNetwork();
        }
    }

    /** Results on the main thread; CACHE_THEN_NETWORK calls back twice, with the cached results (if any), then the server's. */
    public void findInBackground(FindCallback<T> callback) {
        if (cachePolicy == CachePolicy.CACHE_THEN_NETWORK) {
            List<T> cached = safeCache();
            if (cached != null) Parse.onMain(() -> callback.done(cached, null));
            Parse.inBackground(this::fromNetwork, callback::done);
        } else {
            Parse.inBackground(this::find, callback::done);
        }
    }

    public void clearCachedResult() {
        cache.remove(cacheKey());
    }

    public static void clearAllCachedResults() {
        cache.clear();
    }

    private List<T> safeCache() {
        try {
            return fromCache(false);
        } catch (ParseException e) {
            return null;
        }
    }

    private List<T> fromCache(boolean required) throws ParseException {
        Cached cached = cache.get(cacheKey());
        if (cached == null || System.currentTimeMillis() - cached.time > maxCacheAge) {
            if (required) throw new ParseException(ParseException.CACHE_MISS, "results not cached");
            return null;
        }
        return build(cached.results);
    }

    private List<T> fromNetwork() throws ParseException {
        JSONArray results = serverResults();
        if (cachePolicy != CachePolicy.IGNORE_CACHE) cache.put(cacheKey(), new Cached(results));
        return build(results);
    }

    /** The server's results as they are now, leaving the cache alone (the live query client watches them). */
    List<T> findOnServer() throws ParseException {
        return build(serverResults());
    }

    private JSONArray serverResults() throws ParseException {
        Map<String, String> params = new LinkedHashMap<>();
        if (!where.isEmpty()) params.put("where", whereJson().toString());
        if (limit >= 0) params.put("limit", String.valueOf(limit));
        JSONArray results = Parse.request("GET", "classes/" + className, params, null).optJSONArray("results");
        return results == null ? new JSONArray() : results;
    }

    private List<T> build(JSONArray results) throws ParseException {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            JSONObject json = results.optJSONObject(i);
            if (json != null) list.add(ParseObject.fromJson(subclass, className, json));
        }
        return list;
    }

    private JSONObject whereJson() {
        return (JSONObject) Parse.encode(where);
    }

    /** Class and constraints: two queries with the same ones share results and live query subscriptions. */
    String stateKey() {
        return className + whereJson();
    }

    private String cacheKey() {
        return stateKey() + "#" + limit;
    }
}
