package com.belbelix.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Class for various helpful methods regarding context.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    /**
     * Retrieves the activity that is behind the context,
     * if no activity is found then null is returned.
     *
     * @param context the context.
     * @return the activity that is behind the context.
     */
    public static Activity getActivity(Context context) {
        // Activity is itself a ContextWrapper, so it is checked first.
        if (context instanceof Activity) {
            return (Activity) context;
        }

        // Walks the chain of base contexts. The loop stops at the first base that is not a
        // ContextWrapper, and that base cannot be an Activity.
        if (context instanceof ContextWrapper) {
            Context baseContext = context;
            while ((baseContext = ((ContextWrapper) baseContext).getBaseContext()) instanceof ContextWrapper) {
                if (baseContext instanceof Activity) {
                    return (Activity) baseContext;
                }
            }
        }

        return null;
    }

    /**
     * Checks against this process's own pid and uid, so it tells whether the app itself holds the
     * permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
