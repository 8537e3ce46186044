package com.belbelix.sdk.vast.player.exoplayer;

import java.lang.reflect.Method;

/**
 * The Object methods of the listener proxies: identity equality and hash, a plain name.
 */
final class ObjectMethods {

    static Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "Proxy@" + Integer.toHexString(System.identityHashCode(proxy));
            default:
                return null;
        }
    }

    private ObjectMethods() {
    }
}
