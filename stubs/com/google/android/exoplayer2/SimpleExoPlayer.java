/* Stand-in for ExoPlayer 2.9 (not served here): a renderer that decodes nothing. prepare() opens the
   media source off the main thread, then on the main looper goes to STATE_READY (or reports an
   ExoPlaybackException and goes back to STATE_IDLE when the source can't be opened). The position
   advances with SystemClock while ready and playWhenReady; with a known duration the player ends (or
   wraps, with a repeat mode) when the position reaches it. */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {

    /** The video listener of 2.8/2.9 (deprecated there in favour of video.VideoListener). */
    public interface VideoListener {
        default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {}

        default void onRenderedFirstFrame() {}
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<AnalyticsListener> analyticsListeners = new CopyOnWriteArraySet<>();
    private final Runnable endCheck = this::checkEnd;
    private VideoListener videoListener;
    private Surface surface;
    private SurfaceHolder surfaceHolder;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private long durationMs = C.TIME_UNSET;
    private long positionMs;
    private long anchorMs;
    private int generation;

    SimpleExoPlayer() {}

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    public void removeAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.remove(listener);
    }

    @Deprecated
    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    /**
     * The source is only opened, on a fresh thread, to learn its duration; no media is loaded or
     * decoded, unlike ExoPlayer.
     */
    public void prepare(MediaSource mediaSource) {
        int token = ++generation;
        handler.removeCallbacks(endCheck);
        positionMs = 0;
        durationMs = C.TIME_UNSET;
        setState(STATE_BUFFERING);
        new Thread(() -> {
            long duration = C.TIME_UNSET;
            ExoPlaybackException error = null;
            try {
                if (!(mediaSource instanceof BaseMediaSource)) throw new IOException("Can't open " + mediaSource);
                duration = ((BaseMediaSource) mediaSource).open();
            } catch (IOException e) {
                error = ExoPlaybackException.createForSource(e);
            } catch (RuntimeException e) {
                error = ExoPlaybackException.createForUnexpected(e);
            }
            long knownDuration = duration;
            ExoPlaybackException failure = error;
            handler.post(() -> {
                if (token != generation) return;
                if (failure != null) {
                    state = STATE_IDLE;
                    AnalyticsListener.EventTime time = eventTime();
                    for (Player.EventListener l : listeners) l.onPlayerError(failure);
                    for (AnalyticsListener l : analyticsListeners) l.onPlayerError(time, failure);
                    setState(STATE_IDLE);
                } else {
                    durationMs = knownDuration;
                    anchorMs = SystemClock.elapsedRealtime();
                    setState(STATE_READY);
                    scheduleEnd();
                }
            });
        }, "SimpleExoPlayer:open").start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        rebase();
        this.playWhenReady = playWhenReady;
        setState(state);
        scheduleEnd();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode == repeatMode) return;
        rebase();
        this.repeatMode = repeatMode;
        AnalyticsListener.EventTime time = eventTime();
        for (Player.EventListener l : listeners) l.onRepeatModeChanged(repeatMode);
        for (AnalyticsListener l : analyticsListeners) l.onRepeatModeChanged(time, repeatMode);
        scheduleEnd();
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void seekTo(long positionMs) {
        AnalyticsListener.EventTime time = eventTime();
        for (AnalyticsListener l : analyticsListeners) l.onSeekStarted(time);
        this.positionMs = durationMs == C.TIME_UNSET ? Math.max(0, positionMs) : Math.max(0, Math.min(positionMs, durationMs));
        anchorMs = SystemClock.elapsedRealtime();
        if (state == STATE_ENDED && this.positionMs < durationMs) setState(STATE_READY);
        time = eventTime();
        // Seeks complete at once: both callbacks run within this call and the state never passes
        // through BUFFERING, unlike ExoPlayer, which reports them later from its playback thread.
        for (Player.EventListener l : listeners) {
            l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
            l.onSeekProcessed();
        }
        for (AnalyticsListener l : analyticsListeners) {
            l.onPositionDiscontinuity(time, DISCONTINUITY_REASON_SEEK);
            l.onSeekProcessed(time);
        }
        scheduleEnd();
    }

    public long getCurrentPosition() {
        long position = positionMs;
        if (isAdvancing()) position += SystemClock.elapsedRealtime() - anchorMs;
        if (durationMs == C.TIME_UNSET) return position;
        // Looping wraps the position by remainder, so 25000 ms into a 10000 ms loop reads 5000,
        // but no period-transition discontinuity is reported as ExoPlayer does on each loop.
        if (repeatMode != REPEAT_MODE_OFF && durationMs > 0) return position % durationMs;
        return Math.min(position, durationMs);
    }

    public long getDuration() {
        return durationMs;
    }

    public int getBufferedPercentage() {
        // This reports 100 once the player is ready with a known duration and 0 otherwise; nothing
        // is actually buffered.
        return state == STATE_READY && durationMs != C.TIME_UNSET ? 100 : 0;
    }

    public boolean isCurrentWindowDynamic() {
        return state != STATE_IDLE && durationMs == C.TIME_UNSET;
    }

    public boolean isCurrentWindowSeekable() {
        return durationMs != C.TIME_UNSET;
    }

    /**
     * The surface is only kept: no frame is drawn and the video listener is never called.
     */
    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        this.surface = surfaceHolder == null ? null : surfaceHolder.getSurface();
    }

    /**
     * The volume is only stored and reported to analytics listeners; no audio is played.
     */
    public void setVolume(float volume) {
        this.volume = volume;
        AnalyticsListener.EventTime time = eventTime();
        for (AnalyticsListener l : analyticsListeners) l.onVolumeChanged(time, volume);
    }

    public float getVolume() {
        return volume;
    }

    public void stop() {
        generation++;
        rebase();
        handler.removeCallbacks(endCheck);
        if (state != STATE_IDLE) setState(STATE_IDLE);
    }

    public void release() {
        generation++;
        rebase();
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        surface = null;
        surfaceHolder = null;
        videoListener = null;
        listeners.clear();
        analyticsListeners.clear();
    }

    private boolean isAdvancing() {
        return state == STATE_READY && playWhenReady;
    }

    private void rebase() {
        positionMs = getCurrentPosition();
        anchorMs = SystemClock.elapsedRealtime();
    }

    private AnalyticsListener.EventTime eventTime() {
        return new AnalyticsListener.EventTime(SystemClock.elapsedRealtime(), getCurrentPosition());
    }

    private void setState(int state) {
        this.state = state;
        AnalyticsListener.EventTime time = eventTime();
        for (Player.EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
        for (AnalyticsListener l : analyticsListeners) l.onPlayerStateChanged(time, playWhenReady, state);
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endCheck);
        if (isAdvancing() && durationMs != C.TIME_UNSET && repeatMode == REPEAT_MODE_OFF) {
            handler.postDelayed(endCheck, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private void checkEnd() {
        if (!isAdvancing() || durationMs == C.TIME_UNSET || repeatMode != REPEAT_MODE_OFF) return;
        if (getCurrentPosition() < durationMs) {
            scheduleEnd();
            return;
        }
        rebase();
        setState(STATE_ENDED);
    }
}
