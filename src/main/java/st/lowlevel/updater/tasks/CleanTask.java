/*
 * Lists the directory that holds update.apk in Storage and deletes each entry whose name starts
 * with "update-", which matches both update-N.apk and update-N.apk.part from UpdateDownloadTask.
 */
package st.lowlevel.updater.tasks;

import android.content.Context;

import java.io.File;

import st.lowlevel.updater.utils.Storage;

/** Deletes the APKs (and partial downloads) that UpdateDownloadTask left in the updater's storage. */
public final class CleanTask implements Runnable {
    private final Context context;

    public CleanTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        File[] files = Storage.INSTANCE.getFile(context, "update.apk").getParentFile().listFiles();
        // listFiles returns null when the directory is missing or unreadable; a failed delete is
        // ignored.
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith("update-")) {
                    file.delete();
                }
            }
        }
    }
}
