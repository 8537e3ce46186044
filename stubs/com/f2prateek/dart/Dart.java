/* Stand-in for Dart 2 (not served here): inject() runs the generated *$$ExtraInjector class of the target. */
package com.f2prateek.dart;

import android.app.Activity;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Dart {

    private Dart() {
    }

    /** Where the extras are read from. */
    public enum Finder {
        ACTIVITY {
            @Override
            public Object getExtra(Object source, String key) {
                return BUNDLE.getExtra(((Activity) source).getIntent().getExtras(), key);
            }
        },
        BUNDLE {
            @Override
            public Object getExtra(Object source, String key) {
                return source == null ? null : ((Bundle) source).get(key);
            }
        };

        public abstract Object getExtra(Object source, String key);
    }

    public static void inject(Activity target) {
        inject(target, target, Finder.ACTIVITY);
    }

    public static void inject(Object target, Bundle source) {
        inject(target, source, Finder.BUNDLE);
    }

    /** Uses the injector of the target's class, or of the nearest superclass that has one. */
    private static void inject(Object target, Object source, Finder finder) {
        // The injector is found by reflection on every call, whereas Dart keeps found injectors in
        // a per-class cache.
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            String name = cls.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
                return;
            }
            Method inject;
            try {
                inject = Class.forName(name + "$$ExtraInjector", true, cls.getClassLoader())
                        .getMethod("inject", Finder.class, cls, Object.class);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                continue;
            }
            try {
                inject.invoke(null, finder, target, source);
                return;
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                throw new RuntimeException("Unable to inject extras for " + target, cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Unable to inject extras for " + target, e);
            }
        }
    }
}
