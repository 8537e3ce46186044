package com.belbelix.sdk.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Class helper for reflection
 */
public class Reflection {

    /**
     * Convenience method for checking if a class is present in the current classpath.
     *
     * @param className the name of the class.
     * @return true if class is found, false otherwise.
     */
    public static boolean classFound(String className) {
        // Class.forName also initializes the class and runs its static initializers. Only
        // ClassNotFoundException is caught, so errors such as ExceptionInInitializerError or
        // NoClassDefFoundError still propagate.
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Convenience method for retrieving the method inside a class.
     *
     * @param clazz          the class object.
     * @param name           the name of the method.
     * @param parameterTypes the parameters of the method.
     * @return the {@link Method} object.
     * @throws NoSuchMethodException if the method can not be found.
     */
    private static Method getDeclaredMethodWithTraversal(Class<?> clazz, String name, Class<?>... parameterTypes)
            throws NoSuchMethodException {

        // getDeclaredMethod sees private methods but not inherited ones, so superclasses are
        // searched one by one and the nearest declaration wins. Interfaces are never searched. A
        // null class goes straight to the exception.
        while (clazz != null) {
            try {
                return clazz.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
            }
        }

        throw new NoSuchMethodException();
    }

    /**
     * Gets static field object from reflection.
     *
     * @param fullName  full name of a class. (e.g. com.test.MyCamelClass).
     * @param fieldName fields name.
     * @return the value of the static field.
     * @throws Exception if there is an error while retrieving the static field object.
     */
    public static Object getStaticField(String fullName, String fieldName) throws Exception {
        // getField finds only public fields, including inherited ones. Reading with a null
        // receiver works only for static fields; an instance field throws NullPointerException.
        Field field = Class.forName(fullName).getField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * Instantiate a class using an overloaded constructor.
     *
     * @param className       the fully qualified class name to instantiate.
     * @param clazz           the class to work with, should be a super class.
     * @param classParameters a list of objects defining the constructor parameters that will be searched for.
     * @param classArguments  an Object array containing the actual arguments to pass the the constructor.
     * @param <T>             the type.
     * @return a new instance of the class provided.
     * @throws ClassNotFoundException    if the class can not be located using the class name provided.
     * @throws NoSuchMethodException     if the constructor for the parameters provided is not found.
     * @throws IllegalAccessException    if there is a security manager constraint on the class being
     *                                   instantiated.
     * @throws InvocationTargetException if an exception occurs during the execution of the constructor.
     * @throws InstantiationException    if the class is abstract.
     */
    @SuppressWarnings("unchecked")
    public static <T> T instantiateClassWithConstructor(String className, Class<? extends T> clazz, Class[] classParameters,
            Object[] classArguments) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException,
            InvocationTargetException, InstantiationException {

        T instance;
        Constructor<T> constructor;
        // asSubclass throws ClassCastException when the named class does not extend or implement
        // clazz, before any constructor is looked up.
        Class<?> implementation = Class.forName(className).asSubclass(clazz);
        // Matches the exact parameter types in order, and only among constructors declared on the
        // class itself. setAccessible below lets private ones be used.
        constructor = (Constructor<T>) implementation.getDeclaredConstructor(classParameters);
        constructor.setAccessible(true);
        instance = constructor.newInstance(classArguments);

        return instance;
    }

    /**
     * The same, for callers that take the instance as a plain Object.
     */
    public static Object instantiateClassWithConstructor(String className, Class[] classParameters,
            Object[] classArguments) throws ReflectiveOperationException {
        return instantiateClassWithConstructor(className, Object.class, classParameters, classArguments);
    }

    /**
     * Instantiate a class using its empty constructor.
     *
     * @param className the fully qualified class name to instantiate.
     * @param clazz     the class to work with, should be a super class.
     * @param <T>       the type.
     * @return a new instance of the class provided.
     * @throws ClassNotFoundException    if the class can not be located using the class name provided.
     * @throws NoSuchMethodException     if the empty constructor is not found.
     * @throws IllegalAccessException    if there is a security manager constraint on the class being
     *                                   instantiated.
     * @throws InvocationTargetException if an exception occurs during the execution of the constructor.
     * @throws InstantiationException    if the class is abstract.
     */
    @SuppressWarnings("unchecked")
    public static <T> T instantiateClassWithEmptyConstructor(String className, Class<? extends T> clazz)
            throws ClassNotFoundException, NoSuchMethodException,
            IllegalAccessException, InvocationTargetException, InstantiationException, NullPointerException {

        T instance;
        Constructor<T> constructor;
        Class<?> implementation = Class.forName(className).asSubclass(clazz);
        // The cast makes null pass as the parameter array itself rather than as one null element.
        // A null array is treated as empty, which selects the no-argument constructor.
        constructor = (Constructor<T>) implementation.getDeclaredConstructor((Class[]) null);
        constructor.setAccessible(true);
        instance = constructor.newInstance();

        return instance;
    }

    /**
     * Sets the static field of a class through reflection.
     *
     * @param className the name of the class.
     * @param field     the name of the field.
     * @param value     the new value of the static field.
     */
    public static void setStaticField(String className, String field, Object value) {

        try {
            // getDeclaredField finds private fields of this class but not inherited ones. Every
            // failure, including writing a final field, is rethrown wrapped in RuntimeException.
            final Field staticField = Class.forName(className).getDeclaredField(field);
            staticField.setAccessible(true);
            staticField.set(null, value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This is the {@link MethodBuilder} useful class / facade
     * for writing cleaner, reflection code to perform any
     * method execution.
     */
    public static class MethodBuilder {

        private final Object instance;
        private final String methodName;
        private final List<Class<?>> parameterClasses;
        private final List<Object> parameters;
        private boolean isAccessible;
        private Class<?> clazz;
        private boolean isStatic;

        /**
         * Constructs a new instance.
         *
         * @param instance the instance over which the method will be executed.
         *                 If static, it is ignored.
         * @param name     the name of the target method.
         */
        public MethodBuilder(Object instance, String name) {
            this.instance = instance;
            this.methodName = name;
            this.parameterClasses = new ArrayList<>();
            this.parameters = new ArrayList<>();
            // The lookup class is the instance's runtime class. With a null instance it stays null
            // until setStatic supplies one; otherwise execute fails with NoSuchMethodException.
            this.clazz = instance != null ? instance.getClass() : null;
        }

        /**
         * Adds a new parameter to MethodBuilder.
         *
         * @param clazz {@link Class<T>} of parameter type.
         * @param param param to be added.
         * @param <T>   class type.
         * @return this instance of {@link MethodBuilder}.
         */
        public <T> MethodBuilder addParam(Class<T> clazz, T param) {
            // The declared type is used for the lookup, not the runtime class of param. The order
            // of addParam calls fixes the signature order, and the two lists always stay the same
            // length.
            this.parameterClasses.add(clazz);
            this.parameters.add(param);

            return this;
        }

        /**
         * Executes the target method.
         *
         * @return the method's result.
         * @throws Exception Could throw exception of type {@link IllegalAccessException}
         *                   or {@link InvocationTargetException}.
         */
        public Object execute() throws Exception {
            final Method target;
            final Class<?>[] parameterClasses = new Class[this.parameterClasses.size()];
            target = Reflection.getDeclaredMethodWithTraversal(this.clazz, methodName,
                    this.parameterClasses.toArray(parameterClasses));

            // Needed to invoke private or otherwise inaccessible methods found through the
            // traversal.
            if (isAccessible) {
                target.setAccessible(true);
            }

            final Object result;
            final Object[] params = parameters.toArray();

            if (isStatic) {
                result = target.invoke(null, params);
            } else {
                result = target.invoke(instance, params);
            }

            return result;
        }

        /**
         * Defines if the target method
         * will be set as accessible
         * before its execution.
         *
         * @return this instance of {@link MethodBuilder}.
         */
        public MethodBuilder setAccessible() {
            this.isAccessible = true;
            return this;
        }

        /**
         * Defines if the method is static.
         *
         * @param clazz {@link Class} of static method.
         * @return this instance of {@link MethodBuilder}.
         */
        public MethodBuilder setStatic(Class<?> clazz) {
            // Replaces the lookup class even when an instance was given, so the search starts from
            // this class.
            this.isStatic = true;
            this.clazz = clazz;
            return this;
        }
    }
}
