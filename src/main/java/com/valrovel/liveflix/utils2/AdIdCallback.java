/*
 * Adapts a one-argument Kotlin function so that advertising info passed to invoke is handed to
 * TutelaManager together with the application given at construction.
 */
package com.valrovel.liveflix.utils2;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AdIdCallback extends Lambda implements Function1 {
    final Application app;

    AdIdCallback(Application application) {
        super(1);
        this.app = application;
    }


    @Override
    public Object invoke(Object value) {
        // The cast accepts null, which setAdvertisingId turns into "NA", but any non-Info argument
        // fails here with ClassCastException.
        onAdvertisingInfo((AdvertisingIdClient.Info) value);
        return Unit.INSTANCE;
    }

    public final void onAdvertisingInfo(AdvertisingIdClient.Info it) {
        TutelaManager.applyAdvertisingId(TutelaManager.INSTANCE, (Context) this.app, it);
    }
}
