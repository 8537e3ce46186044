package com.valrovel.liveflix.gesture;

import android.content.Context;

import java.io.File;

import tv.danmaku.ijk.media.player.IjkLibLoader;

/**
 * Loads the player's native libraries from the app's native library folder, or by name from the
 * system's library path when they are not there.
 */
public final class AndroidLibLoader implements IjkLibLoader {

    private final String libraryDir;

    public AndroidLibLoader(Context context) {
        this.libraryDir = context.getApplicationInfo().nativeLibraryDir;
    }

    @Override
    public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException {
        File file = libraryDir != null ? new File(libraryDir, System.mapLibraryName(libName)) : null;
        if (file != null && file.exists()) System.load(file.getPath());
        else System.loadLibrary(libName);
    }
}
