package com.belbelix.sdk.network;

import android.content.Context;

import com.belbelix.sdk.network.parser.ResponseParsingException;
import com.belbelix.sdk.network.parsers.MediationResponse;

import java.io.IOException;

/**
 * Runs one getAd call for the loader.
 */
public class GetAdLoadable implements Loader.Loadable {

    private final Context context;
    private final GetAdCall call;
    private volatile boolean isCanceled;
    private volatile MediationResponse result;

    public GetAdLoadable(Context context, GetAdCall call) {
        this.context = context;
        this.call = call;
    }

    @Override
    public void cancelLoad() {
        isCanceled = true;
    }

    @Override
    public boolean isLoadCanceled() {
        return isCanceled;
    }

    @Override
    public void load() throws IOException, ResponseParsingException {
        result = call.execute(context);
    }

    public MediationResponse getResult() {
        return result;
    }
}
