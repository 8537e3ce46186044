package com.valrovel.liveflix.managers;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.valrovel.liveflix.loaders.StreamLoader;
import com.valrovel.liveflix.loaders.listeners.RecordingStartListener;
import com.valrovel.liveflix.models.Recording;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.preferences.Settings;
import com.valrovel.liveflix.services.RecorderService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pw.ioob.scrappy.models.PyMedia;

/**
 * Starts and stops the recordings of RecorderService. A recording is written as MP4 to the
 * recording storage of the settings, named after the stream and the time it started.
 */
public final class RecorderManager {

    public static final RecorderManager INSTANCE = new RecorderManager();

    private RecorderManager() {
    }

    /** Loads the stream's media (asking which one when it has several) and records it. */
    public static boolean start(Fragment fragment, Streem stream) {
        return StreamLoader.Companion.execute(fragment, stream, new RecordingStartListener());
    }

    public static void start(Context context, Streem stream, PyMedia media, String path) {
        Intent intent = new Intent(context, RecorderService.class)
                .setAction(RecorderService.companion.getACTION_START())
                .putExtra("media", media)
                .putExtra("path", path)
                .putExtra("stream", stream);
        context.startService(intent);
    }

    // Default-argument bridge: bit 8 of the mask means path was omitted.
    public static void start$default(Context context, Streem stream, PyMedia media, String path, int mask, Object marker) {
        if ((mask & 8) != 0) {
            path = getDefaultPath(stream);
        }
        start(context, stream, media, path);
    }

    public static void stop(Context context, Recording recording) {
        Intent intent = new Intent(context, RecorderService.class)
                .setAction(RecorderService.companion.getACTION_STOP())
                .putExtra("id", recording.getId());
        context.startService(intent);
    }

    public static String getDefaultPath(Streem stream) {
        String name = stream.name != null ? stream.name.replaceAll("[^\\w.-]+", "_") : "recording";
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(Settings.getRecordingStorage(), name + "_" + time + ".mp4").getPath();
    }
}
