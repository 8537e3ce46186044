package com.belbelix.sdk.utils;

import android.app.Application;
import android.content.Context;

public final class ApplicationUtils {

    private ApplicationUtils() {
    }

    /**
     * The application of the context, or null when it has none.
     */
    public static Application obtainFrom(Context context) {
        final Context app = context != null ? context.getApplicationContext() : null;
        return app instanceof Application ? (Application) app : null;
    }
}
