package com.valrovel.liveflix.activities;

import android.view.View;

import com.valrovel.liveflix.ads.AdFactory;
import com.valrovel.liveflix.ads.InterstitialManager;
import com.valrovel.liveflix.activities.bases.BaseSplashActivity;
import com.valrovel.liveflix.preferences.UserPreferences;
import com.valrovel.liveflix.iab.BillingState;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

@Metadata(mv = {1, 1, 13}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\t\u001a\u00020\nH\u0002J\b\u0010\u000b\u001a\u00020\nH\u0014J\b\u0010\f\u001a\u00020\nH\u0014J\b\u0010\r\u001a\u00020\nH\u0014J\b\u0010\u000e\u001a\u00020\nH\u0002R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\u0005\u001a\u00020\u00068TX\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0005\u0010\u0007R\u000e\u0010\b\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u000f", d2 = {"Lcom/valrovel/liveflix/activities/SplashActivity;", "Lcom/valrovel/liveflix/activities/bases/BaseSplashActivity;", "()V", "disposable", "Lio/reactivex/disposables/Disposable;", "isDone", "", "()Z", "premiumDone", "checkPremium", "", "onConfigFetched", "onDestroy", "onInitialize", "onPremiumResult", "app_normalRelease"})
public final class SplashActivity extends BaseSplashActivity {
    private HashMap _$_findViewCache;
    private Disposable disposable;
    private boolean premiumDone;

    @Override
    protected boolean isDone() {
        return super.isDone() && this.premiumDone;
    }

    @Override
    protected void onConfigFetched() {
        AdFactory.initialize(this);
        InterstitialManager.loadAd(this);
        super.onConfigFetched();
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        checkPremium();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private final void onPremiumResult() {
        this.premiumDone = true;
        finishIfDone();
    }

    private final void checkPremium() {
        if (!UserPreferences.isBillingEnabled()) {
            onPremiumResult();
            return;
        }
        Single<Boolean> purchased = BillingState.queryPremium();
        Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        Intrinsics.checkExpressionValueIsNotNull((Object) scheduler, "Schedulers.io()");
        Single<Boolean> observable = purchased.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(scheduler);
        Intrinsics.checkExpressionValueIsNotNull((Object) observable, "observeOn(mainThread()).subscribeOn(scheduler)");
        this.disposable = observable.subscribe(new PremiumCallback()::invoke);
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>", "", "it", "", "invoke"})
    private final class PremiumCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
        PremiumCallback() {
            super(1);
        }

        @Override // Function1
        public Unit invoke(Boolean value) {
            onResult(value.booleanValue());
            return Unit.INSTANCE;
        }

        public final void onResult(boolean it) {
            SplashActivity.onPremiumDone(SplashActivity.this);
        }
    }

    public static final void onPremiumDone(SplashActivity splashActivity) {
        splashActivity.onPremiumResult();
    }
}
