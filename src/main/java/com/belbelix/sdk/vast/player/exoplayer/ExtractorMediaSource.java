/*
 * Holds the arguments for an ExoPlayer ExtractorMediaSource and builds the library object on
 * demand through its five-argument constructor, using reflection. newInstance returns null when
 * the library class is absent; otherwise it only stores the arguments and builds nothing.
 * buildOrigin converts each local wrapper to its library counterpart. It also wraps the local
 * EventListener in a dynamic proxy that implements the library's listener interface. Every call to
 * buildOrigin creates a fresh set of library objects.
 */
package com.belbelix.sdk.vast.player.exoplayer;

import android.net.Uri;
import android.os.Handler;

import com.belbelix.sdk.utils.Reflection;

import java.io.IOException;
import java.lang.reflect.Proxy;

final class ExtractorMediaSource implements Marker.MediaSource {

    private static final String REFERENCE = "com.google.android.exoplayer2.source"
            + ".ExtractorMediaSource";

    private final Uri uri;
    private final Marker.DataSourceFactory dataSourceFactory;
    private final Marker.ExtractorsFactory extractorsFactory;
    private final Handler eventHandler;
    private final EventListener eventListener;

    private ExtractorMediaSource(final Uri uri,
                                 final Marker.DataSourceFactory dataSourceFactory,
                                 final Marker.ExtractorsFactory extractorsFactory,
                                 final Handler eventHandler,
                                 final EventListener eventListener) {

        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    private static boolean isAvailable() {
        return Reflection.classFound(REFERENCE);
    }

    /**
     * The arguments are not checked here. A null factory only fails later, when buildOrigin calls
     * it.
     */
    static ExtractorMediaSource newInstance(final Uri uri,
                                            final Marker.DataSourceFactory dataSourceFactory,
                                            final Marker.ExtractorsFactory extractorsFactory,
                                            final Handler eventHandler,
                                            final EventListener eventListener) {
        if (!isAvailable()) {
            return null;
        }

        return new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, eventHandler,
                eventListener);
    }

    @Override
    public Object buildOrigin() throws ReflectiveOperationException {
        // A new wrapper, and so a new proxy, is made on each build.
        final EventListenerWrapper eventListenerWrapper
                = new EventListenerWrapper(eventListener);

        // The order must match the library constructor's signature exactly and line up index by
        // index with paramValues. The listener class is resolved even when no listener is given,
        // so the lookup still has a concrete parameter type.
        final Class[] paramClasses = {
                Uri.class,
                Class.forName("com.google.android.exoplayer2.upstream.DataSource$Factory"),
                Class.forName("com.google.android.exoplayer2.extractor.ExtractorsFactory"),
                Handler.class,
                eventListenerWrapper.getOriginClass()
        };
        // Any ReflectiveOperationException from the nested buildOrigin calls or from the
        // constructor call propagates to the caller.
        final Object[] paramValues = {
                uri,
                dataSourceFactory.buildOrigin(),
                extractorsFactory.buildOrigin(),
                eventHandler,
                eventListenerWrapper.buildOrigin()
        };

        return Reflection.instantiateClassWithConstructor(REFERENCE, paramClasses, paramValues);
    }

    /**
     * SDK-side callback that receives only load errors.
     */
    public interface EventListener {
        void onLoadError(final IOException e);
    }

    private static class EventListenerWrapper {

        private static final String REFERENCE = "com.google.android.exoplayer2.source.ExtractorMediaSource$EventListener";

        private final EventListener eventListener;

        private EventListenerWrapper(final EventListener eventListener) {
            this.eventListener = eventListener;
        }

        private Class getOriginClass() throws ClassNotFoundException {
            return Class.forName(REFERENCE);
        }

        /**
         * A null listener becomes a null constructor argument. Otherwise calls on the proxy go to
         * MediaSourceListenerInvocationHandler. Proxy.newProxyInstance throws
         * IllegalArgumentException if the library interface is not visible from this class's
         * loader.
         */
        public Object buildOrigin() throws ReflectiveOperationException {
            return (eventListener == null) ? null
                    : Proxy.newProxyInstance(
                            getClass().getClassLoader(),
                            new Class[]{Class.forName(REFERENCE)},
                            new MediaSourceListenerInvocationHandler(eventListener)
                    );
        }
    }
}
