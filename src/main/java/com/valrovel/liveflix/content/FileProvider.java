/*
 * Turns a file or path into a Uri that can be handed to other apps. From API 24 on it asks the
 * support-library FileProvider for a content URI under a fixed authority, and falls back to a
 * plain file URI when that call rejects the file. Below API 24 it returns a file URI.
 */
package com.valrovel.liveflix.content;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import java.io.File;

public final class FileProvider extends androidx.core.content.FileProvider {

    public static final FileProvider.Companion companion = new FileProvider.Companion();

    public static final class Companion {

        private final Uri getUriForFile2(Context context, File file) {

            Uri uri;
            try {
                // getUriForFile throws IllegalArgumentException when the file lies outside every
                // path configured for this authority, and that is the only failure caught here.
                uri = androidx.core.content.FileProvider.getUriForFile(context, "com.valrovel.liveflix.s.fileprovider", file);
            } catch (IllegalArgumentException e) {
                // Not covered by the provider paths: relax the VM policy so a plain file URI can be exposed
                StrictMode.setVmPolicy((new StrictMode.VmPolicy.Builder()).build());
                uri = Uri.fromFile(file);

            }

            return uri;
        }

        public final Uri getUri(Context context, String path) {


            return getUri(context, new File(path));

        }

        public final Uri getUri(Context context, File file) {

            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = getUriForFile2(context, file);
            } else {

                uri = Uri.fromFile(file);

            }

            return uri;
        }

        private Companion() {
        }
    }
}
