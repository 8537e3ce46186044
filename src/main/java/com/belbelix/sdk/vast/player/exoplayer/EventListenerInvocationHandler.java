/*
 * Backs a dynamic Proxy that stands for the library's player event listener, so the SDK can listen
 * without linking to that interface. invoke dispatches by method name to a
 * SimpleExoPlayer.EventListener, unboxing arguments and wrapping a player error in ExoPlayerError.
 * Any other method, Object's included, goes to ObjectMethods.
 */
package com.belbelix.sdk.vast.player.exoplayer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Hands the calls on the library's player event listener proxy to a
 * {@link SimpleExoPlayer.EventListener}, by method name.
 */
class EventListenerInvocationHandler implements InvocationHandler {

    private final SimpleExoPlayer.EventListener listener;

    EventListenerInvocationHandler(SimpleExoPlayer.EventListener listener) {
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // Matching by name alone means same-named overloads share one case, so each cast assumes
        // the argument types of that case.
        switch (method.getName()) {
            case "onLoadingChanged":
                listener.onLoadingChanged((Boolean) args[0]);
                break;
            case "onPlaybackParametersChanged":
                listener.onPlaybackParametersChanged(args[0]);
                break;
            case "onPlayerError":
                // The library's error arrives as a Throwable and reaches the listener wrapped in
                // ExoPlayerError.
                listener.onPlayerError(new ExoPlayerError((Throwable) args[0]));
                break;
            case "onPlayerStateChanged":
                listener.onPlayerStateChanged((Boolean) args[0], (Integer) args[1]);
                break;
            case "onPositionDiscontinuity":
                listener.onPositionDiscontinuity();
                break;
            case "onRepeatModeChanged":
                listener.onRepeatModeChanged((Integer) args[0]);
                break;
            case "onTimelineChanged":
                // The callback may come with one argument or more; with only one, null is passed
                // as the second.
                listener.onTimelineChanged(args[0], args.length > 1 ? args[1] : null);
                break;
            case "onTracksChanged":
                listener.onTracksChanged(args[0], args[1]);
                break;
            default:
                // equals, hashCode and toString get identity behaviour; other unmatched listener
                // methods get null back.
                return ObjectMethods.invoke(proxy, method, args);
        }
        // The forwarded listener callbacks return nothing, so null is returned.
        return null;
    }
}
