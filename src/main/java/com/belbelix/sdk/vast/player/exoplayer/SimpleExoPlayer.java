/*
 * Wraps a library SimpleExoPlayer held as a plain Object and forwards each method to a library
 * method by reflection. Arguments are passed with explicit parameter classes, so the lookup
 * matches primitive signatures. Any exception from building or running a call is rethrown as
 * IllegalStateException naming the library method. The listener setters turn the nested local
 * interfaces into dynamic proxies that implement the library interfaces, and those proxies pass
 * calls to the matching invocation handler. All calls target the one object given to the
 * constructor.
 */
package com.belbelix.sdk.vast.player.exoplayer;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.belbelix.sdk.utils.Reflection;

import java.lang.reflect.Proxy;

final class SimpleExoPlayer {

    /**
     * Nested interfaces are loaded by their binary names, using '$' between outer and inner class.
     */
    private static final String EVENT_LISTENER_REFERENCE = "com.google.android.exoplayer2"
            + ".Player$EventListener";
    private static final String VIDEO_LISTENER_REFERENCE = "com.google.android.exoplayer2"
            + ".SimpleExoPlayer$VideoListener";

    private final Object originSimpleExoPlayer;

    SimpleExoPlayer(final Object origin) {
        this.originSimpleExoPlayer = origin;
    }

    /**
     * The cause is kept so the underlying reflective or player error stays visible.
     */
    private static IllegalStateException createException(final String methodName,
                                                         final Exception cause) {
        return new IllegalStateException("Failed to call [" + methodName + "] method", cause);
    }

    void addListener(final EventListener eventListener) {
        final Class eventListenerClass;
        try {
            eventListenerClass = Class.forName(EVENT_LISTENER_REFERENCE);

            // With a null listener, null is passed to the library instead of a proxy. Each call
            // builds a new proxy.
            final Object eventListenerOrigin = (eventListener == null) ? null
                    : Proxy.newProxyInstance(
                            getClass().getClassLoader(),
                            new Class[]{eventListenerClass},
                            new EventListenerInvocationHandler(eventListener)
                    );

            new Reflection.MethodBuilder(originSimpleExoPlayer, "addListener")
                    .addParam(eventListenerClass, eventListenerOrigin)
                    .execute();
        } catch (final Exception e) {
            throw createException("addListener", e);
        }
    }

    public long getCurrentPosition() {
        try {
            // execute returns a boxed Long. A null result fails to unbox inside the try block, so
            // it too surfaces as IllegalStateException.
            return (Long) new Reflection.MethodBuilder(originSimpleExoPlayer, "getCurrentPosition")
                    .execute();
        } catch (final Exception e) {
            throw createException("getCurrentPosition", e);
        }
    }

    long getDuration() {
        try {
            return (Long) new Reflection.MethodBuilder(originSimpleExoPlayer, "getDuration")
                    .execute();
        } catch (final Exception e) {
            throw createException("getDuration", e);
        }
    }

    boolean getPlayWhenReady() {
        try {
            return (Boolean) new Reflection.MethodBuilder(originSimpleExoPlayer, "getPlayWhenReady")
                    .execute();
        } catch (final Exception e) {
            throw createException("getPlayWhenReady", e);
        }
    }

    float getVolume() {
        try {
            return (Float) new Reflection.MethodBuilder(originSimpleExoPlayer, "getVolume")
                    .execute();
        } catch (final Exception e) {
            throw createException("getVolume", e);
        }
    }

    /**
     * Pausing is done only by clearing play-when-ready.
     */
    void pause() {
        setPlayWhenReady(false);
    }

    void prepare(final Marker.MediaSource mediaSource) {
        try {
            // buildOrigin makes a new library MediaSource on every prepare, and its failures are
            // reported as a prepare failure.
            new Reflection.MethodBuilder(originSimpleExoPlayer, "prepare")
                    .addParam((Class) Class.forName("com.google.android.exoplayer2.source.MediaSource"),
                            mediaSource.buildOrigin())
                    .execute();
        } catch (final Exception e) {
            throw createException("prepare", e);
        }
    }

    void release() {
        try {
            new Reflection.MethodBuilder(originSimpleExoPlayer, "release")
                    .execute();
        } catch (final Exception e) {
            throw createException("release", e);
        }
    }

    void seekTo(final long positionMs) {
        try {
            // long.class rather than Long.class makes the lookup find seekTo(long). For example,
            // seekTo(5000) invokes seekTo(long) with 5000 ms.
            new Reflection.MethodBuilder(originSimpleExoPlayer, "seekTo")
                    .addParam(long.class, positionMs)
                    .execute();
        } catch (final Exception e) {
            throw createException("seekTo", e);
        }
    }

    void setPlayWhenReady(final boolean playWhenReady) {
        try {
            new Reflection.MethodBuilder(originSimpleExoPlayer, "setPlayWhenReady")
                    .addParam(boolean.class, playWhenReady)
                    .execute();
        } catch (final Exception e) {
            throw createException("setPlayWhenReady", e);
        }
    }

    void setSurfaceHolder(final SurfaceHolder surfaceHolder) {
        try {
            // The local name setSurfaceHolder maps to the library's setVideoSurfaceHolder, and the
            // error message uses the library name.
            new Reflection.MethodBuilder(originSimpleExoPlayer, "setVideoSurfaceHolder")
                    .addParam(SurfaceHolder.class, surfaceHolder)
                    .execute();
        } catch (final Exception e) {
            throw createException("setVideoSurfaceHolder", e);
        }
    }

    void setVideoListener(final SimpleExoPlayer.VideoListener videoListener) {
        final Class videoListenerClass;
        try {
            videoListenerClass = Class.forName(VIDEO_LISTENER_REFERENCE);

            final Object videoListenerOrigin = (videoListener == null) ? null
                    : Proxy.newProxyInstance(
                            getClass().getClassLoader(),
                            new Class[]{videoListenerClass},
                            new VideoListenerInvocationHandler(videoListener)
                    );

            // As with addListener, a null listener passes null rather than a proxy.
            new Reflection.MethodBuilder(originSimpleExoPlayer, "setVideoListener")
                    .addParam(videoListenerClass, videoListenerOrigin)
                    .execute();
        } catch (final Exception e) {
            throw createException("setVideoListener", e);
        }
    }

    void setVideoSurface(final Surface surface) {
        try {
            new Reflection.MethodBuilder(originSimpleExoPlayer, "setVideoSurface")
                    .addParam(Surface.class, surface)
                    .execute();
        } catch (final Exception e) {
            throw createException("setVideoSurface", e);
        }
    }

    /**
     * float.class matches the library's primitive setVolume(float) signature.
     */
    void setVolume(final float volume) {
        try {
            new Reflection.MethodBuilder(originSimpleExoPlayer, "setVolume")
                    .addParam(float.class, volume)
                    .execute();
        } catch (final Exception e) {
            throw createException("setVolume", e);
        }
    }

    void stop() {
        try {
            new Reflection.MethodBuilder(originSimpleExoPlayer, "stop")
                    .execute();
        } catch (final Exception e) {
            throw createException("stop", e);
        }
    }

    /**
     * Local counterpart of the library's Player.EventListener; callbacks reach it through
     * EventListenerInvocationHandler. Library-only types such as timeline and track groups are
     * passed as plain Objects.
     */
    interface EventListener {
        void onLoadingChanged(final boolean isLoading);

        void onPlaybackParametersChanged(final Object playbackParameters);

        /**
         * Receives the library exception already wrapped as ExoPlayerError.
         */
        void onPlayerError(final ExoPlayerError playerError);

        void onPlayerStateChanged(final boolean playWhenReady, final int playbackState);

        void onPositionDiscontinuity();

        void onRepeatModeChanged(final int repeatMode);

        void onTimelineChanged(final Object timeline, final Object manifest);

        void onTracksChanged(final Object trackGroups, final Object trackSelections);
    }

    /**
     * Local counterpart of the library's SimpleExoPlayer.VideoListener; callbacks reach it through
     * VideoListenerInvocationHandler.
     */
    interface VideoListener {
        void onRenderedFirstFrame();

        void onVideoSizeChanged(final int width, final int height,
                                final int unappliedRotationDegrees,
                                final float pixelWidthHeightRatio);

        void onVideoTracksDisabled();
    }
}
