/*
 * Hands out reflection MethodBuilder objects through a replaceable static instance, so that
 * callers of create can be given a different builder implementation.
 */
package com.belbelix.sdk.vast.util;

import com.belbelix.sdk.utils.Reflection;

public class ReflectionMethodBuilderFactory {

    private static ReflectionMethodBuilderFactory instance = new ReflectionMethodBuilderFactory();

    public static Reflection.MethodBuilder create(Object obj, String methodName) {
        return instance.internalCreate(obj, methodName);
    }

    /**
     * This replaces the shared instance for every later create call in the process. A subclass
     * overriding internalCreate changes what each caller gets back.
     */
    public static void setInstance(ReflectionMethodBuilderFactory customFactory) {
        instance = customFactory;
    }

    public Reflection.MethodBuilder internalCreate(Object obj, String methodName) {
        return new Reflection.MethodBuilder(obj, methodName);
    }
}
