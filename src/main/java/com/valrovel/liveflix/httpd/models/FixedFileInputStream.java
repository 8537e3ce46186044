package com.valrovel.liveflix.httpd.models;

import kotlin.Metadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0004\n\u0002\u0010\b\n\0\u0018\u00002\u00020\u0001B\u001f\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0007B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0006\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\bJ\b\u0010\t\u001a\u00020\nH\u0016R\u000e\u0010\u0006\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u000b", d2 = {"Lcom/valrovel/liveflix/httpd/models/FixedFileInputStream;", "Ljava/io/FileInputStream;", "file", "Ljava/io/File;", "start", "", "length", "(Ljava/io/File;JJ)V", "(Ljava/io/File;J)V", "available", "", "app_normalRelease"})
public final class FixedFileInputStream extends FileInputStream {
    private final long length;

    @Override
    public int available() {
        return (int) Math.min(this.length, Integer.MAX_VALUE);
    }

    public FixedFileInputStream(File file, long length) throws FileNotFoundException {
        super(file);
        this.length = length;
    }

    public FixedFileInputStream(File file, long start, long length) throws FileNotFoundException {
        this(file, length);
        try {
            skip(start);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
