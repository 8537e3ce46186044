package com.belbelix.sdk.utils;

/**
 * Factory for holding and providing an instance of {@link com.belbelix.sdk.utils.Reflection.MethodBuilder}.
 */
public class ReflectionMethodBuilderFactory {

    /**
     * Every create call goes through this instance, so replacing it changes which builders all
     * callers of create receive.
     */
    protected static ReflectionMethodBuilderFactory instance = new ReflectionMethodBuilderFactory();

    /**
     * Create a method builder for reflection, needed to make calls in dynamic classes.
     *
     * @param object the instance over which the method will be executed.
     * @param method the name of the target method.
     * @return {@link com.belbelix.sdk.utils.Reflection.MethodBuilder} instance.
     */
    public static Reflection.MethodBuilder create(Object object, String method) {
        return instance.internalCreate(object, method);
    }

    /**
     * Set the current instance of the factory.
     *
     * @param factory the new {@link com.belbelix.sdk.utils.ReflectionMethodBuilderFactory} to be used.
     */
    public static void setInstance(ReflectionMethodBuilderFactory factory) {
        // A subclass overriding internalCreate can supply different builders. Passing null makes
        // create throw NullPointerException.
        instance = factory;
    }

    /**
     * Create a method builder for reflection, needed to make calls in dynamic classes.
     *
     * @param object the instance over which the method will be executed.
     * @param method the name of the target method.
     * @return {@link com.belbelix.sdk.utils.Reflection.MethodBuilder} instance.
     */
    public Reflection.MethodBuilder internalCreate(Object object, String method) {
        return new Reflection.MethodBuilder(object, method);
    }
}
