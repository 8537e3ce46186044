package com.belbelix.sdk;

import com.belbelix.sdk.utils.Reflection;

public class ReflectionMethodBuilderFactory {

    public static ReflectionMethodBuilderFactory instance = new ReflectionMethodBuilderFactory();

    public static Reflection.MethodBuilder create(Object object, String methodName) {
        return instance.internalCreate(object, methodName);
    }

    /**
     * Every later create() call goes through the factory given here until it is replaced again.
     */
    public static void setInstance(ReflectionMethodBuilderFactory factory) {
        instance = factory;
    }

    public Reflection.MethodBuilder internalCreate(Object object, String methodName) {
        return new Reflection.MethodBuilder(object, methodName);
    }
}
