package com.belbelix.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valrovel.liveflix.AppRule;
import com.valrovel.liveflix.SdkExample;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in ad server's media side, as the tests read it: the pixels it got, and the views and fields they look into.
 */
public final class AdMediaServer {

    public static final String BASE = "http://127.0.0.1:" + AppRule.PORT;

    /**
     * The pixels received so far, as paths with their queries.
     */
    public static List<String> pixels() {
        List<String> pixels = new ArrayList<>();
        for (JsonElement pixel : JsonParser.parseString(SdkExample.get("/admedia/pixels")).getAsJsonArray()) {
            pixels.add(pixel.getAsString());
        }
        return pixels;
    }

    /**
     * How many received pixels start with the path, waiting up to 5 s for at least one.
     */
    public static long count(String prefix) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        long count;
        while ((count = pixels().stream().filter(p -> p.startsWith(prefix)).count()) == 0
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return count;
    }

    /**
     * The first view of the type in the hierarchy.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A field of the object, declared by its class or a superclass (what the SDK keeps to itself).
     */
    public static Object field(Object object, String name) throws Exception {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    private AdMediaServer() {
    }
}
