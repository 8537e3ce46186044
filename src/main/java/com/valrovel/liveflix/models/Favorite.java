/*
 * Stores a stream as a backend object under named fields, which the getters read back; the
 * language is kept as its enum constant name.
 */
package com.valrovel.liveflix.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * A stream the user keeps, stored on the backend: its id (the stream's key), name, image and
 * language.
 */
@ParseClassName("Favorite")
public class Favorite extends ParseObject {

    /**
     * The no-argument constructor lets the backend library create instances when it loads stored
     * objects.
     */
    public Favorite() {
    }

    public Favorite(Streem stream) {
        put("id", stream.key);
        put("name", stream.name);
        if (stream.image != null) put("image", stream.image);
        if (stream.language != null) put("language", stream.language.name());
    }

    public String getId() {
        return getString("id");
    }

    public String getName() {
        return getString("name");
    }

    public String getImage() {
        return getString("image");
    }

    public Language getLanguage() {
        String language = getString("language");
        try {
            // A missing name, or one not in Language, reads as UNKNOWN.
            return language != null ? Language.valueOf(language) : Language.UNKNOWN;
        } catch (IllegalArgumentException e) {
            return Language.UNKNOWN;
        }
    }
}
