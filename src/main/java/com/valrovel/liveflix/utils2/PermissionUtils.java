/*
 * Tells whether the app holds a runtime permission, through Context.checkSelfPermission, which
 * exists from API 23.
 */
package com.valrovel.liveflix.utils2;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
