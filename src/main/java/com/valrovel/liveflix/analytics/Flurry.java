package com.valrovel.liveflix.analytics;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.valrovel.liveflix.s.R;

/**
 * Starts the Flurry analytics SDK with the app's key.
 */
public final class Flurry {

    public static final Flurry INSTANCE = new Flurry();

    private Flurry() {
    }

    public final void initialize(Context context) {
        FlurryAgent.init(context, context.getString(R.string.flurry_api_key));
    }
}
