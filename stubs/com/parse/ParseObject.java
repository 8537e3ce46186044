/*
 * Stand-in for the Parse Android SDK's ParseObject (not served here): a keyed record of a server class,
 * saved and deleted through the Parse server (the stand-in backend). Subclasses name their class with
 * @ParseClassName and are registered with registerSubclass so that queries build them.
 */
package com.parse;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ParseObject {

    private static final Map<String, Class<? extends ParseObject>> subclasses = new ConcurrentHashMap<>();

    private final String className;
    private volatile String objectId;
    private final Map<String, Object> data = Collections.synchronizedMap(new LinkedHashMap<>());

    protected ParseObject() {
        className = classNameOf(getClass());
    }

    public ParseObject(String className) {
        // No check on the name here; the SDK rejects a null name and a plain object made for a
        // class that has a registered subclass.
        this.className = className;
    }

    static String classNameOf(Class<?> type) {
        ParseClassName name = type.getAnnotation(ParseClassName.class);
        if (name == null) throw new IllegalArgumentException("No ParseClassName annotation on " + type);
        return name.value();
    }

    public static void registerSubclass(Class<? extends ParseObject> subclass) {
        subclasses.put(classNameOf(subclass), subclass);
    }

    /** A subclass instance (the given type, else the registered one) or a plain ParseObject, filled from the server's JSON. */
    static <T extends ParseObject> T fromJson(Class<T> type, String className, JSONObject json) throws ParseException {
        Class<? extends ParseObject> cls = type != null ? type : subclasses.get(className);
        ParseObject obj;
        try {
            obj = cls == null ? new ParseObject(className) : cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ParseException(e);
        }
        obj.objectId = json.optString("objectId", null);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // createdAt, updatedAt and ACL are dropped, so they cannot be read back as they can in
            // the SDK; typed values such as dates or pointers are kept as plain maps.
            if (!key.equals("objectId") && !key.equals("createdAt") && !key.equals("updatedAt") && !key.equals("ACL")) {
                obj.data.put(key, Parse.decode(json.opt(key)));
            }
        }
        @SuppressWarnings("unchecked") T t = (T) obj;
        return t;
    }

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public void remove(String key) {
        data.remove(key);
    }

    public boolean has(String key) {
        return data.containsKey(key);
    }

    public Set<String> keySet() {
        return Collections.unmodifiableSet(data.keySet());
    }

    public Object get(String key) {
        return data.get(key);
    }

    public String getString(String key) {
        Object v = data.get(key);
        return v instanceof String ? (String) v : null;
    }

    public int getInt(String key) {
        Object v = data.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public long getLong(String key) {
        Object v = data.get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    public double getDouble(String key) {
        Object v = data.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    public boolean getBoolean(String key) {
        Object v = data.get(key);
        return v instanceof Boolean && (Boolean) v;
    }

    /** Creates the object on the server or sends its fields again. */
    public void save() throws ParseException {
        JSONObject body;
        synchronized (data) {
            // Every save sends all fields, not only the changed ones as the SDK does.
            body = (JSONObject) Parse.encode(data);
        }
        if (objectId == null) {
            objectId = Parse.request("POST", "classes/" + className, null, body).optString("objectId", null);
        } else {
            Parse.request("PUT", "classes/" + className + "/" + objectId, null, body);
        }
    }

    public void saveInBackground(SaveCallback callback) {
        Parse.inBackground(() -> {
            save();
            return null;
        }, callback == null ? null : (v, e) -> callback.done(e));
    }

    /** Deletes the object on the server; an object never saved has nothing to delete. */
    public void delete() throws ParseException {
        if (objectId == null) return;
        Parse.request("DELETE", "classes/" + className + "/" + objectId, null, null);
    }

    public void deleteInBackground(DeleteCallback callback) {
        Parse.inBackground(() -> {
            delete();
            return null;
        }, callback == null ? null : (v, e) -> callback.done(e));
    }
}
