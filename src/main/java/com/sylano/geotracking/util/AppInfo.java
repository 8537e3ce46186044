/*
 * Reads details of the host app through its application context. getVersionLabel joins the
 * package's versionCode with a fixed version string, so versionCode 42 gives "42 | 0.2.14". If the
 * package manager cannot find the package, it returns the result of StringHelper.format instead.
 * getPackageName returns the application's package name.
 */
package com.sylano.geotracking.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class AppInfo {

    public static final String getVersionLabel(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            // Flags 0 asks only for basic package info, which already includes versionCode.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            return packageInfo.versionCode + " | 0.2.14";
        } catch (PackageManager.NameNotFoundException e) {
            return StringHelper.format(StringCompanionObject.INSTANCE);
        }
    }

    public static final String getPackageName(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String packageName = context.getApplicationContext().getPackageName();
        return packageName;
    }
}
