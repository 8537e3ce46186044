package com.belbelix.sdk.network;

import android.content.Context;

/**
 * Runs one getAd call for the loader; its answer, like a mediation answer, holds the step to show.
 */
public class GetAdLoadable extends MediationLoadable {

    public GetAdLoadable(Context context, GetAdCall call) {
        super(context, call);
    }
}
