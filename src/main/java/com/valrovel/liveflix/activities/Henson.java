/*
 * Entry point for building a PlayerActivity launch intent: with(context) stores the context, and
 * build() hands it to a new PlayerActivity$$IntentBuilder.
 */
package com.valrovel.liveflix.activities;

import android.content.Context;

public class Henson {

    /**
     * Not instantiable; use with().
     */
    private Henson() {
    }

    public static ContextBuilder with(Context context) {
        return new ContextBuilder(context);
    }

    public static class ContextBuilder {

        private Context context;

        private ContextBuilder(Context context) {
            this.context = context;
        }

        public PlayerActivity$$IntentBuilder build() {
            return new PlayerActivity$$IntentBuilder(context);
        }
    }

}
