package com.valrovel.liveflix.utils;

import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Starts the intent's activity; handed to tryQuietly, so a missing activity is not an error.
 */
public final class StartActivityLambda implements Function0<Unit> {

    private final Intent intent;
    private final Context context;

    public StartActivityLambda(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    public Unit invoke() {
        context.startActivity(intent);
        return Unit.INSTANCE;
    }
}
