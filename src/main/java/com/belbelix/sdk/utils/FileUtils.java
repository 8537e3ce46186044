/*
 * Supports writing to a temporary file and then renaming it over the target. It provides three
 * steps: a fresh temp file, a File handle for the target, and a rename that first deletes an
 * existing target.
 */
package com.belbelix.sdk.utils;

import java.io.File;
import java.io.IOException;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * A new empty file; one left from an earlier attempt is replaced.
     */
    public static File createTempFile(File dir, String name) throws IOException {
        final File file = new File(dir, name);
        if (file.exists() && !file.delete()) {
            throw new IOException("Can't delete " + file);
        }
        // Because && binds tighter than ||, this fails when the folder is missing and cannot be
        // made, or when the file cannot be created. An existing folder goes straight to
        // createNewFile.
        if (!dir.exists() && !dir.mkdirs() || !file.createNewFile()) {
            throw new IOException("Can't create " + file);
        }
        return file;
    }

    /**
     * Only builds the path; nothing on disk is touched.
     */
    public static File createFile(File dir, String name) {
        return new File(dir, name);
    }

    public static void renameFile(File target, File temp) throws IOException {
        // An existing target is deleted first. Either a failed delete or a failed rename raises
        // IOException.
        if (target.exists() && !target.delete() || !temp.renameTo(target)) {
            throw new IOException("Can't rename " + temp + " to " + target);
        }
    }
}
