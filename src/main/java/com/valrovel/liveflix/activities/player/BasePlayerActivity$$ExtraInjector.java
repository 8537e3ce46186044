/*
 * Copies the "stream" extra of the source into the player's stream field, and throws when it is
 * absent, so the player never goes on with a null stream.
 */
package com.valrovel.liveflix.activities.player;

import com.f2prateek.dart.Dart;
import com.valrovel.liveflix.models.Streem;

public class BasePlayerActivity$$ExtraInjector {

    public static void inject(Dart.Finder finder, BasePlayerActivity target, Object source) {
        Object value;

        value = finder.getExtra(source, "stream");
        if (value == null) {
            throw new IllegalStateException("Required extra with key 'stream' for field 'stream' was not found. If this extra is optional add '@Nullable' annotation.");
        }
        target.stream = (Streem) value;
    }

}
