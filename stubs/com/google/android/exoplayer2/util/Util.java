/* Stand-in for ExoPlayer 2.9 (not served here): the user agent and the content type inferred from a URI. */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.C;

public final class Util {
    private Util() {}

    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = null;
        }
        return applicationName + "/" + (versionName == null ? "?" : versionName) + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.9.6";
    }

    public static int inferContentType(Uri uri) {
        String path = uri.getPath();
        return path == null ? C.TYPE_OTHER : inferContentType(path);
    }

    public static int inferContentType(String fileName) {
        fileName = fileName.toLowerCase();
        if (fileName.endsWith(".mpd")) return C.TYPE_DASH;
        if (fileName.endsWith(".m3u8")) return C.TYPE_HLS;
        // Any path containing .ism counts as Smooth Streaming here, a wider test than ExoPlayer's,
        // which wants the path to end in .ism or .isml, optionally followed by /manifest.
        if (fileName.contains(".ism")) return C.TYPE_SS;
        return C.TYPE_OTHER;
    }
}
