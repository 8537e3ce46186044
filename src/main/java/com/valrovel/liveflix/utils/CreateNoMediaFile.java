package com.valrovel.liveflix.utils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import kotlin.jvm.functions.Function0;

/**
 * Creates the given (.nomedia) file; true when it was created, false when it already existed.
 */
public final class CreateNoMediaFile implements Function0<Boolean> {

    private final File file;

    public CreateNoMediaFile(File file) {
        this.file = file;
    }

    @Override
    public Boolean invoke() {
        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
