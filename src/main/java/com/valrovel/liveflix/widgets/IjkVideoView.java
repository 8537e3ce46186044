/*
 * Hosts a SurfaceView and drives one IMediaPlayer at a time: setMedia picks a backend from the
 * media URI, builds the player, wires its callbacks and prepares it asynchronously, and the
 * surface callbacks attach or detach the display as the surface comes and goes. state is where the
 * player is; targetState is what the caller asked for, so a start or seekTo made during
 * preparation is carried out in onPrepared. A media controller drives the view through the
 * MediaPlayerControl methods, and onMeasure sizes the surface for the chosen aspect ratio.
 */
package com.valrovel.liveflix.widgets;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.MediaController.MediaPlayerControl;

import com.valrovel.liveflix.exoplayer2.IjkExoMediaPlayer;
import com.valrovel.liveflix.gesture.AndroidLibLoader;
import com.valrovel.liveflix.ijkplayer.IjkUtils;
import com.valrovel.liveflix.ijkplayer.options.IjkOptions;

import pw.ioob.scrappy.models.PyMedia;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.widget.IjkMediaController;

/**
 * Plays a media on a surface with the player its URL calls for (ExoPlayer for DASH, HLS and
 * SmoothStreaming, FFmpeg otherwise), for a media controller, in one of four aspect ratios.
 */
public class IjkVideoView extends FrameLayout implements MediaPlayerControl, SurfaceHolder.Callback {

    /**
     * The player type openVideo built for the current media, picked by IjkUtils.selectBackend from
     * its URI.
     */
    public enum Backend {
        EXOPLAYER, FFMPEG
    }

    /**
     * Values of aspectRatio, in the order toggleAspectRatio cycles them; getRatio maps each to a
     * width/height ratio.
     */
    public static final int ASPECT_FIT = 0;
    public static final int ASPECT_FILL = 1;
    public static final int ASPECT_16_9 = 2;
    public static final int ASPECT_4_3 = 3;

    /**
     * Values of state and targetState; only PREPARED, PLAYING, PAUSED and COMPLETED let calls
     * reach the player (see isInPlaybackState).
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private final SurfaceView surfaceView;
    /**
     * Null until the surface is created and again after it is destroyed; openVideo attaches the
     * display only when it is present.
     */
    private SurfaceHolder surfaceHolder;
    private IMediaPlayer player;
    private IjkMediaController mediaController;
    private PyMedia media;
    private Backend backend;
    private int state = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private int aspectRatio = ASPECT_FIT;
    /**
     * The last percentage the player reported; release resets it to 0.
     */
    private int bufferPercentage;
    /**
     * A seek in milliseconds asked for before the player was ready; 0 means none.
     */
    private int seekWhenPrepared;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Clickable, so the touches after the first one of a gesture reach the touch listener.
        setClickable(true);
        setFocusable(true);
    }

    public void setMedia(PyMedia media) {
        this.media = media;
        // A new media starts from the beginning, dropping any seek kept for the previous one.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
    }

    public PyMedia getMedia() {
        return media;
    }

    public Backend getBackend() {
        return backend;
    }

    public int getAspectRatio() {
        return aspectRatio;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setMediaController(IjkMediaController controller) {
        // The old controller is hidden before it is replaced.
        if (mediaController != null) mediaController.hide();
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
        }
    }

    public void toggleMediaControlsVisiblity() {
        if (mediaController == null) return;
        if (mediaController.isShowing()) mediaController.hide();
        else mediaController.show();
    }

    /** Fit (the video's own ratio), fill, 16:9, 4:3, then fit again. */
    public void toggleAspectRatio() {
        // Example: FIT 0 goes to FILL 1; 4:3 is 3, and (3 + 1) % 4 = 0 wraps back to FIT.
        // requestLayout makes onMeasure size the surface again.
        aspectRatio = (aspectRatio + 1) % 4;
        requestLayout();
    }

    public void stopPlayback() {
        release();
        // Clearing targetState means media set afterwards is prepared but does not start until
        // start is called.
        targetState = STATE_IDLE;
    }

    private void openVideo() {
        // Any previous player is reset and released first, so at most one exists; with no media
        // the view stays idle.
        release();
        if (media == null) return;
        Uri uri = media.getUri();
        backend = IjkUtils.selectBackend(uri);
        IMediaPlayer mp = createPlayer(backend);
        player = mp;
        mp.setOnPreparedListener(this::onPrepared);
        mp.setOnCompletionListener(this::onCompletion);
        mp.setOnErrorListener(this::onError);
        mp.setOnBufferingUpdateListener((p, percent) -> bufferPercentage = percent);
        // A new video size changes the ratio that fit uses, so the layout is measured again.
        mp.setOnVideoSizeChangedListener((p, width, height, sarNum, sarDen) -> requestLayout());
        try {
            mp.setDataSource(getContext(), uri, media.headers);
            // Without a surface yet, the display is attached later in surfaceCreated.
            if (surfaceHolder != null) mp.setDisplay(surfaceHolder);
            mp.setScreenOnWhilePlaying(true);
            mp.prepareAsync();
            // Set only after prepareAsync returns; a failure in any step above goes to onError
            // with MEDIA_ERROR_UNKNOWN and extra 0.
            state = STATE_PREPARING;
        } catch (Exception e) {
            onError(mp, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private IMediaPlayer createPlayer(Backend backend) {
        if (backend == Backend.EXOPLAYER) {
            return new IjkExoMediaPlayer(getContext());
        }
        // The FFmpeg player loads its native libraries through AndroidLibLoader and takes its
        // options for this media from IjkOptions.
        IjkMediaPlayer mp = new IjkMediaPlayer(new AndroidLibLoader(getContext()));
        IjkOptions.set(mp, media);
        return mp;
    }

    private void release() {
        if (player != null) {
            // The player is reset, released, then the field cleared, so the playback checks see no
            // player.
            player.reset();
            player.release();
            player = null;
        }
        state = STATE_IDLE;
        bufferPercentage = 0;
    }

    private void onPrepared(IMediaPlayer mp) {
        state = STATE_PREPARED;
        if (onPreparedListener != null) onPreparedListener.onPrepared(mp);
        // A seek asked for during preparation runs now, after the prepared listener has been
        // called.
        if (seekWhenPrepared != 0) seekTo(seekWhenPrepared);
        // A start made while preparing only set targetState; it is carried out here.
        if (targetState == STATE_PLAYING) start();
        requestLayout();
    }

    private void onCompletion(IMediaPlayer mp) {
        state = STATE_COMPLETED;
        // targetState too, so media prepared later on this view does not start until start is
        // called.
        targetState = STATE_COMPLETED;
        if (mediaController != null) mediaController.hide();
        if (onCompletionListener != null) onCompletionListener.onCompletion(mp);
    }

    private boolean onError(IMediaPlayer mp, int what, int extra) {
        state = STATE_ERROR;
        targetState = STATE_ERROR;
        if (mediaController != null) mediaController.hide();
        // The error counts as handled only when a listener is set and returns true.
        return onErrorListener != null && onErrorListener.onError(mp, what, extra);
    }

    private boolean isInPlaybackState() {
        // True once prepared, including PAUSED and COMPLETED; while idle, preparing or after an
        // error, the player is not called.
        return player != null && state != STATE_ERROR && state != STATE_IDLE && state != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            player.start();
            state = STATE_PLAYING;
        }
        // Set even when the player is not ready, so onPrepared starts playback later.
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // Only a player that is playing gets paused; targetState still becomes PAUSED, so a start
        // still pending from preparation is dropped.
        if (isInPlaybackState() && player.isPlaying()) {
            player.pause();
            state = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // 0 until prepared; the player's long value is cast to the int MediaPlayerControl returns.
        return isInPlaybackState() ? (int) player.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            player.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            // Kept for onPrepared; a later seek overwrites it.
            seekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return player != null ? bufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        // Seeking is offered only once a duration is known; before preparation getDuration gives
        // 0.
        return getDuration() > 0;
    }

    @Override
    public boolean canSeekForward() {
        return getDuration() > 0;
    }

    @Override
    public int getAudioSessionId() {
        return player != null ? player.getAudioSessionId() : 0;
    }

    /** The surface gets the largest size of the chosen ratio that fits (fill: the whole view). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float ratio = getRatio();
        // Skipped when no ratio applies (fill, or fit before the video size is known), so the
        // surface takes the whole view.
        if (ratio > 0 && width > 0 && height > 0) {
            // Example: a 1920x1080 view at 4:3: 1920 > 1080 * 1.333 = 1440, so the width becomes
            // 1440 and the height stays 1080.
            if (width > height * ratio) width = Math.round(height * ratio);
            else height = Math.round(width / ratio);
        }
        // EXACTLY forces the surface to the computed size; its CENTER gravity centres it in the
        // view.
        surfaceView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private float getRatio() {
        switch (aspectRatio) {
            case ASPECT_16_9:
                return 16f / 9f;
            case ASPECT_4_3:
                return 4f / 3f;
            case ASPECT_FIT:
                int w = player != null ? player.getVideoWidth() : 0;
                int h = player != null ? player.getVideoHeight() : 0;
                // 0 while the player reports no video size yet, which onMeasure treats like fill.
                return w > 0 && h > 0 ? (float) w / h : 0f;
            default:
                return 0f;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // A player built before the surface existed gets its display here.
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        // The player is detached from the surface that is going away; surfaceCreated attaches the
        // next one.
        if (player != null) player.setDisplay(null);
    }
}
