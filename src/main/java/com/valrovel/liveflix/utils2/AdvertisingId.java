package com.valrovel.liveflix.utils2;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdvertisingId {

    public static final AdvertisingId instance = new AdvertisingId();

    private AdvertisingId() {
    }

    /**
     * Reads the advertising id info off the main thread and hands it to the callback on the main
     * thread; null when Play services can't give one.
     */
    public final void get(Context context, Function1<AdvertisingIdClient.Info, Unit> callback) {
        Context app = context.getApplicationContext();

        Single.fromCallable(() -> AdvertisingIdClient.getAdvertisingIdInfo(app))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::invoke, error -> callback.invoke(null));
    }
}
