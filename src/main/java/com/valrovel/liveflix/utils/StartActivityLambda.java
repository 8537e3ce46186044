package com.valrovel.liveflix.utils;

import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Starts the intent's activity from the context: the block that tryQuietly runs, so that an intent
 * no app handles is dropped.
 */
public final class StartActivityLambda extends Lambda<Unit> implements Function0<Unit> {
    private final Intent intent;
    private final Context context;

    public StartActivityLambda(Intent intent, Context context) {
        super(0);
        this.intent = intent;
        this.context = context;
    }

    @Override
    public Unit invoke() {
        context.startActivity(intent);
        return Unit.INSTANCE;
    }
}
