/*
 * Sends a single analytics event to the stats API as fire and forget. sendEvent goes ahead only
 * when the stored stream config is enabled and the URL is non-empty. It then builds a Retrofit
 * client for that base URL and subscribes to the EventsApi call on the io scheduler. Success goes
 * to NoOpAction and errors go to ErrorLogger, and both do nothing, so callers get no feedback.
 */
package com.sylano.geotracking.events;

import android.content.Context;

import com.sylano.geotracking.persistence.PreferencesStore;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class StatsReporter {

    static final class NoOpAction implements Action {
        public static final NoOpAction INSTANCE = new NoOpAction();

        NoOpAction() {
        }

        @Override
        public final void run() {
        }
    }

    /**
     * Passing an error consumer keeps RxJava from sending failures to its global error handler as
     * an OnErrorNotImplementedException.
     */
    static final class ErrorLogger<T> implements Consumer<Throwable> {
        public static final ErrorLogger INSTANCE = new ErrorLogger();

        ErrorLogger() {
        }

        public final void handleError(Throwable th) {
        }

        @Override
        public void accept(Throwable th) {
            handleError(th);
        }
    }

    /**
     * A new client is built on each call. Retrofit's builder throws IllegalArgumentException when
     * the base URL cannot be parsed or does not end in a slash.
     */
    private static final Retrofit buildRetrofit(String statsApiUrl) {
        Retrofit build = new Retrofit.Builder().baseUrl(statsApiUrl).addConverterFactory((Converter.Factory) GsonConverterFactory.create()).addCallAdapterFactory((CallAdapter.Factory) RxJava2CallAdapterFactory.create()).build();
        Intrinsics.checkExpressionValueIsNotNull(build, "Retrofit.Builder()\n     …reate())\n        .build()");
        return build;
    }

    public static final void sendEvent(Context context, String statsApiUrl, HashMap<String, Object> event) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(statsApiUrl, "statsApiUrl");
        Intrinsics.checkParameterIsNotNull(event, "event");
        // The config is read on every call, so turning off the enabled flag stops later events.
        // The length check keeps an empty string away from Retrofit's baseUrl.
        if (PreferencesStore.INSTANCE.getConfig(context).getIntegrations().isEnabled() && statsApiUrl.length() > 0) {
            ((EventsApi) buildRetrofit(statsApiUrl).create(EventsApi.class)).sendEvent(event).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe((Action) NoOpAction.INSTANCE, (Consumer) ErrorLogger.INSTANCE);
        }
    }
}
