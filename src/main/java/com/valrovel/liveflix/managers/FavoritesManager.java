package com.valrovel.liveflix.managers;

import com.valrovel.liveflix.models.Favorite;
import com.valrovel.liveflix.models.Streem;
import com.parse.ParseException;
import com.parse.ParseQuery;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@kotlin.Metadata(mv = {1, 1, 13}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010 \n\u0002\b\u0004\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u000b\u001a\u00020\u00072\u0006\u0010\f\u001a\u00020\rH\u0007J\u0016\u0010\u000e\u001a\b\u0012\u0004\u0012\u00020\u00070\u000f2\u0006\u0010\f\u001a\u00020\rH\u0007J\b\u0010\u0010\u001a\u00020\u0011H\u0007J\u000e\u0010\u0012\u001a\b\u0012\u0004\u0012\u00020\u00070\u0013H\u0007J\u0010\u0010\u0014\u001a\u00020\u00072\u0006\u0010\u0015\u001a\u00020\u0007H\u0007J\u0016\u0010\u0016\u001a\b\u0012\u0004\u0012\u00020\u00070\u000f2\u0006\u0010\u0015\u001a\u00020\u0007H\u0007R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R \u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u00068FX\u0087\u0004\u00a2\u0006\f\u0012\u0004\b\b\u0010\u0002\u001a\u0004\b\t\u0010\n\u00a8\u0006\u0017", d2 = {"Lcom/valrovel/liveflix/managers/FavoritesManager;", "", "()V", "MAX_AGE", "", "query", "Lcom/parse/ParseQuery;", "Lcom/valrovel/liveflix/models/Favorite;", "query$annotations", "getQuery", "()Lcom/parse/ParseQuery;", "add", "stream", "Lcom/valrovel/liveflix/models/Streem;", "addAsync", "Lio/reactivex/Single;", "clearCache", "", "get", "", "remove", "favorite", "removeAsync", "app_normalRelease"})
public final class FavoritesManager {
    public static final FavoritesManager INSTANCE = new FavoritesManager();
    private static final long MAX_AGE = TimeUnit.MINUTES.toMillis(60L);

    private FavoritesManager() {
    }

    public static final Single<Favorite> removeAsync(final Favorite favorite) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(favorite, "favorite");
        Single single = Single.fromCallable((Callable<? extends Favorite>) () -> remove(favorite));
        Intrinsics.checkExpressionValueIsNotNull(single, "Single.fromCallable { remove(favorite) }");
        Scheduler scheduler = Schedulers.io();
        Intrinsics.checkExpressionValueIsNotNull(scheduler, "Schedulers.io()");
        Single removeAsync = single.observeOn(AndroidSchedulers.mainThread()).subscribeOn(scheduler);
        Intrinsics.checkExpressionValueIsNotNull(removeAsync, "observeOn(mainThread()).subscribeOn(scheduler)");
        return removeAsync;
    }

    public static final Single<Favorite> addAsync(final Streem streem) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(streem, "stream");
        Single single = Single.fromCallable((Callable<? extends Favorite>) () -> add(streem));
        Intrinsics.checkExpressionValueIsNotNull(single, "Single.fromCallable { add(stream) }");
        Scheduler scheduler = Schedulers.io();
        Intrinsics.checkExpressionValueIsNotNull(scheduler, "Schedulers.io()");
        Single addAsync = single.observeOn(AndroidSchedulers.mainThread()).subscribeOn(scheduler);
        Intrinsics.checkExpressionValueIsNotNull(addAsync, "observeOn(mainThread()).subscribeOn(scheduler)");
        return addAsync;
    }

    public static final Favorite add(Streem streem) throws ParseException {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(streem, "stream");
        Favorite favorite = new Favorite(streem);
        favorite.save();
        clearCache();
        return favorite;
    }

    public static final Favorite remove(Favorite favorite) throws ParseException {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(favorite, "favorite");
        favorite.delete();
        clearCache();
        return favorite;
    }

    public static final void clearCache() {
        getQuery().clearCachedResult();
    }

    public static final ParseQuery<Favorite> getQuery() {
        ParseQuery<Favorite> maxCacheAge = ParseQuery.getQuery(Favorite.class).setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK).setLimit(1000).setMaxCacheAge(MAX_AGE);
        Intrinsics.checkExpressionValueIsNotNull(maxCacheAge, "ParseQuery.getQuery(Favo\u2026 .setMaxCacheAge(MAX_AGE)");
        return maxCacheAge;
    }
}
