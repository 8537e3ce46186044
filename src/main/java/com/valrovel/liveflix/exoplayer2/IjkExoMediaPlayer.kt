/*
 * Adapts an ExoPlayer SimpleExoPlayer to the ijkplayer AbstractMediaPlayer interface, so callers
 * written against IMediaPlayer can play media through ExoPlayer. setDataSource builds a
 * MediaSource up front. prepareAsync then creates the player, attaches the listener and prepares
 * it paused. The listener turns ExoPlayer state changes, video size changes and errors into the
 * ijk notify callbacks. Calls must run in the order setDataSource, prepareAsync, start, because
 * prepareAsync throws while a player exists and only reset, release or stop clear it. A shared
 * stayAwake flag drives both the optional wake lock and the surface holder's keep-screen-on
 * setting.
 */
package com.valrovel.liveflix.exoplayer2

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.PowerManager
import android.view.Surface
import android.view.SurfaceHolder
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util
import com.valrovel.liveflix.exoplayer.ExoMediaSourceFactory
import com.valrovel.liveflix.exoplayer.ExoPlayerListener
import com.valrovel.liveflix.media.UserAgentHelper
import java.io.FileDescriptor
import tv.danmaku.ijk.media.player.AbstractMediaPlayer
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.MediaInfo
import tv.danmaku.ijk.media.player.misc.ITrackInfo

class IjkExoMediaPlayer(private val context: Context) : AbstractMediaPlayer() {

    private var wakeLock: PowerManager.WakeLock? = null
    private var videoWidth = 0
    private var videoHeight = 0

    /**
     * Set by prepareAsync and cleared on the first STATE_READY, so notifyOnPrepared fires once per
     * prepare.
     */
    private var isPreparing = false
    /**
     * Records that BUFFERING_START was sent, so STATE_READY emits BUFFERING_END only after a
     * matching start.
     */
    private var isBuffering = false

    private var exoPlayer: SimpleExoPlayer? = null
    private var mediaSource: MediaSource? = null
    private var dataSource: String? = null

    private var eventLogger: EventLogger? = null
    private var surface: Surface? = null
    private var surfaceHolder: SurfaceHolder? = null
    private var screenOnWhilePlaying: Boolean = false
    /**
     * True from start until pause, stop, reset, playback end or an error; it is ANDed with
     * screenOnWhilePlaying for the screen and drives the wake lock.
     */
    private var stayAwake: Boolean = false


    override fun setDataSource(context: Context, uri: Uri) {
        this.setDataSource(context, uri, null)
    }


    override fun setDataSource(context: Context, uri: Uri, headers: Map<String, String>?) {
        this.dataSource = uri.toString()
        // The source is only built here; prepareAsync hands it to prepare, so setDataSource must
        // come first.
        this.mediaSource = createMediaSource2(uri, headers)
    }


    override fun setDataSource(path: String) {
        this.setDataSource(context, Uri.parse(path))
    }


    private fun createMediaSource2(uri: Uri, headers: Map<String, String>?): MediaSource {
        // A user agent derived from the headers wins; otherwise ExoPlayer's default agent string
        // is built from the context.
        val userAgent = UserAgentHelper.getUserAgent(headers) ?: Util.getUserAgent(context, "ExoMediaPlayer")
        return ExoMediaSourceFactory.create(context, uri, userAgent, headers).createMediaSource(uri)
    }


    private val exoPlayerListener = object : ExoPlayerListener() {
        override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: ExoPlaybackException) {
            // Source-type failures report what = -7 and every other type reports 1; extra is
            // always 0.
            val what = when (error.type) {
                ExoPlaybackException.TYPE_SOURCE -> -7
                else -> 1
            }

            // When notifyOnError returns false, completion is reported instead, so the caller
            // still learns that playback stopped.
            if (!notifyOnError(what, 0)) {
                notifyOnCompletion()
            }

            setStayAwake(false)
        }


        override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    isBuffering = true
                    notifyOnInfo(IMediaPlayer.MEDIA_INFO_BUFFERING_START, exoPlayer?.bufferedPercentage ?: 0)
                }
                Player.STATE_ENDED -> {
                    isBuffering = false
                    setStayAwake(false)
                    notifyOnCompletion()
                }
                Player.STATE_READY -> {
                    if (isBuffering) {
                        isBuffering = false
                        notifyOnInfo(IMediaPlayer.MEDIA_INFO_BUFFERING_END, exoPlayer?.bufferedPercentage ?: 0)
                    }
                    // The first READY after prepareAsync is what signals preparation finished.
                    if (isPreparing) {
                        isPreparing = false
                        notifyOnPrepared()
                    }
                }
            }
        }


        override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            videoHeight = height
            videoWidth = width
            // The aspect is always reported as 1:1 and pixelWidthHeightRatio is dropped, matching
            // getVideoSarNum and getVideoSarDen.
            notifyOnVideoSizeChanged(width, height, 1, 1)
            // Rotation info is sent only for positive angles, so 0 produces no
            // MEDIA_INFO_VIDEO_ROTATION_CHANGED.
            if (unappliedRotationDegrees > 0) {
                notifyOnInfo(IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED, unappliedRotationDegrees)
            }
        }
    }


    @SuppressLint("WakelockTimeout")
    override fun setWakeMode(context: Context, mode: Int) {
        // A held lock is released before it is replaced, so the old one is not left held with no
        // reference to it.
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
        }

        // ON_AFTER_RELEASE is ORed into the caller's mode. The lock is not reference-counted, so
        // one release frees it however often it was acquired. It is acquired at once, even before
        // start.
        wakeLock = powerManager
            .newWakeLock(mode or PowerManager.ON_AFTER_RELEASE, IjkExoMediaPlayer::class.java.name)
            .apply {
                setReferenceCounted(false)
                acquire()
            }
    }


    override fun setScreenOnWhilePlaying(screenOn: Boolean) {
        if (screenOnWhilePlaying != screenOn) {
            screenOnWhilePlaying = screenOn
            updateSurfaceScreenOn()
        }
    }


    override fun getTrackInfo(): Array<ITrackInfo>? {
        return null
    }


    override fun getMediaInfo(): MediaInfo? {
        return null
    }


    override fun getAudioSessionId(): Int {
        return 0
    }


    override fun setAudioStreamType(streamtype: Int) {
    }


    override fun setKeepInBackground(keepInBackground: Boolean) {
    }


    override fun setLogEnabled(enable: Boolean) {
    }


    override fun isPlayable(): Boolean {
        return true
    }


    override fun release() {
        reset()
    }


    override fun reset() {
        // mediaSource is not cleared, so a later prepareAsync without a new setDataSource prepares
        // the same source again.
        if (exoPlayer != null) {
            releaseExoPlayer(exoPlayer!!)
        }

        setStayAwake(false)

        exoPlayer = null
        dataSource = null
        surface = null
        videoHeight = 0
        videoWidth = 0
    }


    private fun releaseExoPlayer(exoPlayer: SimpleExoPlayer) {
        exoPlayer.release()
        exoPlayer.removeAnalyticsListener(eventLogger)
        exoPlayer.removeAnalyticsListener(exoPlayerListener)
    }


    override fun getDataSource(): String? {
        return dataSource
    }


    override fun start() {
        setStayAwake(true)
        // Before prepareAsync, exoPlayer is null and only the wake lock and screen-on state
        // change.
        exoPlayer?.playWhenReady = true
    }


    override fun stop() {
        setStayAwake(false)
        // stop releases the player rather than pausing it, so playing again needs another
        // prepareAsync.
        exoPlayer?.let { releaseExoPlayer(it) }
        exoPlayer = null
    }


    override fun isPlaying(): Boolean {
        return exoPlayer?.run {
            when (playbackState) {
                // Buffering counts as playing when playWhenReady is set; IDLE and ENDED never do.
                Player.STATE_BUFFERING, Player.STATE_READY -> playWhenReady
                else -> false
            }
        } ?: false
    }


    override fun getCurrentPosition(): Long {
        // Negative positions are clamped to 0, and no player also gives 0.
        return exoPlayer?.currentPosition?.coerceAtLeast(0) ?: 0
    }


    override fun getDuration(): Long {
        return exoPlayer?.run {
            // Dynamic or unseekable windows report 0. Negative durations, such as an unset one,
            // are clamped to 0 as well.
            if (!isCurrentWindowDynamic && isCurrentWindowSeekable) duration.coerceAtLeast(0) else 0
        } ?: 0
    }


    override fun setDataSource(descriptor: FileDescriptor) {
        this.setDataSourceFd(descriptor)
    }


    override fun prepareAsync() {
        // Only one player per prepare is allowed; reset or stop must come before preparing again.
        if (exoPlayer != null) {
            throw IllegalStateException("can't prepare a prepared player")
        }

        val selector = DefaultTrackSelector(AdaptiveTrackSelection.Factory())
        eventLogger = EventLogger(selector)
        isPreparing = true

        exoPlayer = ExoPlayerFactory.newSimpleInstance(context, selector).apply {
            addAnalyticsListener(eventLogger)
            addAnalyticsListener(exoPlayerListener)
            // A surface set before preparation was only stored, so it is attached here.
            surface?.let { setVideoSurface(it) }
            prepare(mediaSource)
            // The player is prepared paused; start later sets playWhenReady to true.
            playWhenReady = false
        }
    }


    override fun seekTo(msec: Long) {
        return exoPlayer?.seekTo(msec) ?: Unit
    }


    override fun pause() {
        setStayAwake(false)
        exoPlayer?.playWhenReady = false
    }


    override fun setSurface(surface: Surface?) {
        // The surface is remembered even without a player, so prepareAsync can attach it later.
        this.surface = surface
        exoPlayer?.setVideoSurface(surface)
    }


    override fun setLooping(isLooping: Boolean) {
        exoPlayer?.repeatMode = if (isLooping) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
    }


    override fun setDisplay(surfaceHolder: SurfaceHolder?) {
        this.surfaceHolder = surfaceHolder
        // This goes through setSurface, so a null holder also detaches the video surface.
        setSurface(surfaceHolder?.surface)
        updateSurfaceScreenOn()
    }


    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        // Only leftVolume is applied and rightVolume is ignored.
        return exoPlayer?.setVolume(leftVolume) ?: Unit
    }


    override fun getVideoHeight(): Int {
        return videoHeight
    }


    override fun getVideoWidth(): Int {
        return videoWidth
    }


    override fun getVideoSarDen(): Int {
        return 1
    }


    override fun getVideoSarNum(): Int {
        return 1
    }


    override fun isLooping(): Boolean {
        return exoPlayer?.let { it.repeatMode != Player.REPEAT_MODE_OFF } ?: false
    }


    private fun setStayAwake(stayAwake: Boolean) {
        // The wake lock changes only if setWakeMode created one; the screen-on update still runs.
        wakeLock?.also { updateWakeLock(it, stayAwake) }
        this.stayAwake = stayAwake
        updateSurfaceScreenOn()
    }


    @SuppressLint("WakelockTimeout")
    private fun updateWakeLock(wakeLock: PowerManager.WakeLock, stayAwake: Boolean) {
        if (stayAwake && !wakeLock.isHeld) wakeLock.acquire()
        if (!stayAwake && wakeLock.isHeld) wakeLock.release()
    }


    private fun updateSurfaceScreenOn() {
        // The screen is kept on only while both screenOnWhilePlaying and stayAwake are true; with
        // no holder nothing happens.
        surfaceHolder?.setKeepScreenOn(screenOnWhilePlaying && stayAwake)
    }


    private val powerManager: PowerManager
        get() = context.getSystemService(Context.POWER_SERVICE) as PowerManager


    private fun setDataSourceFd(fd: FileDescriptor) {
        throw UnsupportedOperationException("no support")
    }
}
