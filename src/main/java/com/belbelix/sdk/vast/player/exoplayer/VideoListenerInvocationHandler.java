/*
 * Backs a dynamic Proxy for the library's video listener, forwarding first-frame, size-change and
 * tracks-disabled callbacks by method name to a SimpleExoPlayer.VideoListener; other calls go to
 * ObjectMethods.
 */
package com.belbelix.sdk.vast.player.exoplayer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Hands the calls on the library's video listener proxy to a {@link SimpleExoPlayer.VideoListener}.
 */
class VideoListenerInvocationHandler implements InvocationHandler {

    private final SimpleExoPlayer.VideoListener listener;

    VideoListenerInvocationHandler(SimpleExoPlayer.VideoListener listener) {
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "onRenderedFirstFrame":
                listener.onRenderedFirstFrame();
                break;
            case "onVideoSizeChanged":
                // Arguments are unboxed in the order the library passes them: three Integers, then
                // a Float.
                listener.onVideoSizeChanged((Integer) args[0], (Integer) args[1], (Integer) args[2], (Float) args[3]);
                break;
            case "onVideoTracksDisabled":
                listener.onVideoTracksDisabled();
                break;
            default:
                // Object methods get identity behaviour; other unmatched methods get null back.
                return ObjectMethods.invoke(proxy, method, args);
        }
        return null;
    }
}
