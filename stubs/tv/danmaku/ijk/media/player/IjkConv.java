/* Stand-in for ijkplayer (the fork the app carries; not served here): the fork's converter, which runs
   ffmpeg with command-line arguments. It hands them to Debian's ffmpeg binary; without /usr/bin/ffmpeg
   process() logs an error and returns -1, and await(-1) answers false. */
package tv.danmaku.ijk.media.player;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class IjkConv {
    private static final String TAG = "IjkConv";
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, Process> PROCESSES = new ConcurrentHashMap<>();

    public IjkConv(IjkLibLoader libLoader) {}

    /** Starts a conversion with ffmpeg's arguments and returns its id (> 0), or -1 on failure. */
    public int process(String[] args) {
        if (!new File(IjkMediaMetadataRetriever.FFMPEG).canExecute()) {
            Log.e(TAG, "No converter: " + IjkMediaMetadataRetriever.FFMPEG + " is not installed");
            return -1;
        }
        List<String> command = new ArrayList<>(Arrays.asList(IjkMediaMetadataRetriever.FFMPEG, "-nostdin", "-y", "-loglevel", "error"));
        command.addAll(Arrays.asList(args));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
            int id = NEXT_ID.getAndIncrement();
            PROCESSES.put(id, process);
            return id;
        } catch (IOException e) {
            Log.e(TAG, "Can't start the converter", e);
            return -1;
        }
    }

    /** Blocks until the conversion ends; true when it succeeded. */
    public boolean await(int id) {
        Process process = PROCESSES.get(id);
        if (process == null) return false;
        try {
            return process.waitFor() == 0;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        } finally {
            PROCESSES.remove(id);
        }
    }

    /** Asks the conversion to stop; ffmpeg finishes the output file on the way out. */
    public void stop(int id) {
        Process process = PROCESSES.get(id);
        if (process != null) process.destroy();
    }
}
