/* Stand-in for ijkplayer (the fork the app carries; not served here): a renderer that decodes nothing.
   prepareAsync() opens the source off the main thread (a readable file, a content:// URI, or an
   http(s) URL answering 2xx with the headers and user_agent options; any other protocol can't be
   opened), then on the main looper reports prepared, or error -10000 followed by completion when the
   error listener does not handle it. The duration comes from IjkMediaMetadataRetriever (0 = unknown,
   as for live streams). The position advances with SystemClock while started; with a known duration
   playback completes (or loops) when it reaches it. */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public final class IjkMediaPlayer extends AbstractMediaPlayer implements IOption {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;
    private static final int MEDIA_ERROR_IJK_PLAYER = -10000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endCheck = this::checkEnd;
    private final Map<String, String> formatOptions = new LinkedHashMap<>();
    private Context context;
    private String dataSource;
    private Map<String, String> headers;
    private SurfaceHolder surfaceHolder;
    private Surface surface;
    private boolean screenOnWhilePlaying;
    private boolean prepared;
    private boolean started;
    private boolean looping;
    private long durationMs;
    private long positionMs;
    private long anchorMs;
    private int generation;

    public IjkMediaPlayer() {}

    public IjkMediaPlayer(IjkLibLoader libLoader) {}

    @Override
    public void setOption(int category, String name, String value) {
        // Options of other categories are dropped here, and of the format ones only headers and
        // user_agent are read, by requestHeaders; ijkplayer passes every option to its native
        // player.
        if (category == OPT_CATEGORY_FORMAT) formatOptions.put(name, value);
    }

    @Override
    public void setOption(int category, String name, long value) {
        setOption(category, name, String.valueOf(value));
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(context, uri, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        this.context = context.getApplicationContext();
        this.headers = headers;
        dataSource = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException {
        // ijkplayer can play from a file descriptor, but this stub refuses every descriptor with
        // an IOException.
        throw new IOException("File descriptors are not supported");
    }

    @Override
    public void setDataSource(String path) throws IOException {
        dataSource = path;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (dataSource == null) throw new IllegalStateException("No data source");
        int token = ++generation;
        String path = dataSource;
        Map<String, String> requestHeaders = requestHeaders();
        new Thread(() -> {
            IOException error = null;
            long duration = 0;
            try {
                open(path, requestHeaders);
                IjkMediaMetadataRetriever retriever = new IjkMediaMetadataRetriever(null);
                retriever.setDataSource(path, requestHeaders);
                String value = retriever.extractMetadata("duration");
                duration = value == null ? 0 : Long.parseLong(value);
            } catch (IOException e) {
                error = e;
            } catch (RuntimeException e) {
                error = new IOException(e);
            }
            IOException failure = error;
            long knownDuration = duration;
            handler.post(() -> {
                if (token != generation) return;
                if (failure != null) {
                    if (!notifyOnError(MEDIA_ERROR_IJK_PLAYER, 0)) notifyOnCompletion();
                    return;
                }
                // Being prepared leaves started false, so this stub waits for start(); ijkplayer
                // starts playing on prepare by default, unless the player option start-on-prepared
                // is set to 0.
                prepared = true;
                durationMs = knownDuration;
                positionMs = 0;
                anchorMs = SystemClock.elapsedRealtime();
                updateScreenOn();
                notifyOnPrepared();
                scheduleEnd();
            });
        }, "IjkMediaPlayer:open").start();
    }

    @Override
    public void start() {
        rebase();
        started = true;
        updateScreenOn();
        scheduleEnd();
    }

    @Override
    public void pause() {
        rebase();
        started = false;
        updateScreenOn();
        handler.removeCallbacks(endCheck);
    }

    @Override
    public void stop() {
        rebase();
        generation++;
        started = false;
        prepared = false;
        updateScreenOn();
        handler.removeCallbacks(endCheck);
    }

    @Override
    public boolean isPlaying() {
        return prepared && started;
    }

    @Override
    public void seekTo(long msec) {
        positionMs = durationMs > 0 ? Math.max(0, Math.min(msec, durationMs)) : Math.max(0, msec);
        anchorMs = SystemClock.elapsedRealtime();
        handler.post(this::notifyOnSeekComplete);
        scheduleEnd();
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (isPlaying()) position += SystemClock.elapsedRealtime() - anchorMs;
        if (durationMs <= 0) return position;
        return looping ? position % durationMs : Math.min(position, durationMs);
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public void release() {
        reset();
        resetListeners();
    }

    @Override
    public void reset() {
        generation++;
        handler.removeCallbacksAndMessages(null);
        started = false;
        prepared = false;
        updateScreenOn();
        dataSource = null;
        headers = null;
        formatOptions.clear();
        durationMs = 0;
        positionMs = 0;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        surfaceHolder = sh;
        surface = sh == null ? null : sh.getSurface();
        updateScreenOn();
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
        updateScreenOn();
    }

    @Override
    public void setLooping(boolean looping) {
        rebase();
        this.looping = looping;
        scheduleEnd();
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public int getVideoWidth() {
        // The width and height are always 0 here; ijkplayer gives those of the decoded video.
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoSarNum() {
        // The sample aspect ratio is a fixed 1:1 here; ijkplayer reports the stream's own ratio.
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    /**
     * The volume is ignored here; ijkplayer applies it to its audio output.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {}

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public MediaInfo getMediaInfo() {
        // This stub returns an empty MediaInfo; ijkplayer fills it with the player name, the
        // codecs and the metadata of the opened media.
        return new MediaInfo();
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        // This stub lists no tracks; ijkplayer builds one entry for each stream of the opened
        // media.
        return new ITrackInfo[0];
    }

    @Override
    public void setLogEnabled(boolean enable) {}

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public void setAudioStreamType(int streamtype) {}

    @Override
    public void setKeepInBackground(boolean keepInBackground) {}

    /**
     * The wake mode is ignored here, so no wake lock is held; ijkplayer takes a PowerManager wake
     * lock for it, as MediaPlayer does.
     */
    @Override
    public void setWakeMode(Context context, int mode) {}

    /** The headers of setDataSource, then the "headers" and "user_agent" format options. */
    private Map<String, String> requestHeaders() {
        Map<String, String> result = new LinkedHashMap<>();
        if (headers != null) result.putAll(headers);
        String lines = formatOptions.get("headers");
        if (lines != null) {
            for (String line : lines.split("\r?\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) result.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        if (formatOptions.containsKey("user_agent")) result.put("User-Agent", formatOptions.get("user_agent"));
        return result;
    }

    private void open(String path, Map<String, String> requestHeaders) throws IOException {
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            File file = new File(scheme == null ? path : uri.getPath());
            if (!file.canRead()) throw new FileNotFoundException(path);
        } else if (("content".equals(scheme) || "android.resource".equals(scheme)) && context != null) {
            InputStream stream = context.getContentResolver().openInputStream(uri);
            if (stream == null) throw new FileNotFoundException(path);
            stream.close();
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            for (Map.Entry<String, String> e : requestHeaders.entrySet()) connection.setRequestProperty(e.getKey(), e.getValue());
            try {
                int code = connection.getResponseCode();
                if (code < 200 || code > 299) throw new IOException("Response code " + code + " for " + path);
            } finally {
                connection.disconnect();
            }
        } else {
            throw new IOException("Protocol not supported: " + path);
        }
    }

    private void rebase() {
        positionMs = getCurrentPosition();
        anchorMs = SystemClock.elapsedRealtime();
    }

    private void updateScreenOn() {
        if (surfaceHolder != null) surfaceHolder.setKeepScreenOn(screenOnWhilePlaying && isPlaying());
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endCheck);
        if (isPlaying() && durationMs > 0 && !looping) {
            handler.postDelayed(endCheck, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private void checkEnd() {
        if (!isPlaying() || durationMs <= 0 || looping) return;
        if (getCurrentPosition() < durationMs) {
            scheduleEnd();
            return;
        }
        rebase();
        started = false;
        updateScreenOn();
        notifyOnCompletion();
    }
}
