/* Stand-in for ijkplayer (the fork the app carries; not served here): the fork's metadata retriever. It hands the work to
   Debian's ffprobe (duration in ms, title) and ffmpeg (a frame as PNG) when they are installed; without
   them a readable source gives no metadata and no frame. */
package tv.danmaku.ijk.media.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class IjkMediaMetadataRetriever {
    static final String FFMPEG = "/usr/bin/ffmpeg";
    static final String FFPROBE = "/usr/bin/ffprobe";

    private final List<String> input = new ArrayList<>();
    private JSONObject format;

    public IjkMediaMetadataRetriever(IjkLibLoader libLoader) {}

    public void setDataSource(String path) {
        setDataSource(path, null);
    }

    public void setDataSource(String path, Map<String, String> headers) {
        String scheme = Uri.parse(path).getScheme();
        if ((scheme == null || "file".equals(scheme)) && !new File(scheme == null ? path : Uri.parse(path).getPath()).canRead()) {
            throw new IllegalArgumentException("Can't read " + path);
        }
        input.clear();
        format = null;
        if (headers != null && !headers.isEmpty()) {
            StringBuilder lines = new StringBuilder();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if ("User-Agent".equalsIgnoreCase(e.getKey())) input.addAll(Arrays.asList("-user_agent", e.getValue()));
                else lines.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
            }
            if (lines.length() > 0) input.addAll(Arrays.asList("-headers", lines.toString()));
        }
        input.addAll(Arrays.asList("-i", path));
        if (!new File(FFPROBE).canExecute()) return;
        List<String> command = new ArrayList<>(Arrays.asList(FFPROBE, "-v", "error", "-show_entries", "format=duration:format_tags", "-of", "json"));
        command.addAll(input);
        try {
            byte[] out = run(command, 15);
            if (out != null) format = new JSONObject(new String(out, "UTF-8")).optJSONObject("format");
        } catch (Exception e) {
            format = null;
        }
    }

    /** Keys "duration" (ms) and "title"; null when unknown. */
    public String extractMetadata(String key) {
        if (format == null) return null;
        if ("duration".equals(key)) {
            double seconds = format.optDouble("duration");
            return Double.isNaN(seconds) ? null : String.valueOf(Math.round(seconds * 1000));
        }
        JSONObject tags = format.optJSONObject("tags");
        if (tags == null) return null;
        for (Iterator<String> it = tags.keys(); it.hasNext(); ) {
            String name = it.next();
            if (name.equalsIgnoreCase(key)) return tags.optString(name);
        }
        return null;
    }

    public Bitmap getFrameAtTime(long timeUs) {
        if (input.isEmpty() || !new File(FFMPEG).canExecute()) return null;
        List<String> command = new ArrayList<>(Arrays.asList(FFMPEG, "-nostdin", "-v", "error",
                "-ss", String.format(Locale.US, "%.3f", timeUs / 1e6)));
        command.addAll(input);
        command.addAll(Arrays.asList("-frames:v", "1", "-f", "image2pipe", "-vcodec", "png", "-"));
        byte[] png = run(command, 30);
        return png == null || png.length == 0 ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    public void release() {
        input.clear();
        format = null;
    }

    /** Runs a command and returns its standard output, or null when it fails or times out. */
    static byte[] run(List<String> command, long timeoutSeconds) {
        File out = null;
        Process process = null;
        try {
            out = File.createTempFile("ijk", ".out");
            process = new ProcessBuilder(command).redirectOutput(out)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            if (!process.waitFor(timeoutSeconds, TimeUnit.SECONDS) || process.exitValue() != 0) return null;
            return Files.readAllBytes(out.toPath());
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } finally {
            if (process != null) process.destroy();
            if (out != null) out.delete();
        }
    }
}
