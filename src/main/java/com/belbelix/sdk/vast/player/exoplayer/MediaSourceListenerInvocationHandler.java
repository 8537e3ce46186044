/*
 * Backs a dynamic Proxy for the library's media source event listener, forwarding only
 * onLoadError, its first argument cast to IOException, to an ExtractorMediaSource.EventListener;
 * every other call goes to ObjectMethods.
 */
package com.belbelix.sdk.vast.player.exoplayer;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Hands the library's media source load errors to an {@link ExtractorMediaSource.EventListener}.
 */
class MediaSourceListenerInvocationHandler implements InvocationHandler {

    private final ExtractorMediaSource.EventListener listener;

    MediaSourceListenerInvocationHandler(ExtractorMediaSource.EventListener listener) {
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if ("onLoadError".equals(method.getName())) {
            listener.onLoadError((IOException) args[0]);
            return null;
        }
        // Other listener callbacks get null from ObjectMethods and are dropped.
        return ObjectMethods.invoke(proxy, method, args);
    }
}
