package com.valrovel.liveflix.utils2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public final class ContextUtils {

    private ContextUtils() {
    }

    /**
     * True in the app's main process, whose name is the package name; a process that can't be
     * found counts as the main one.
     */
    public static boolean isMain(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = Process.myPid();

        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
