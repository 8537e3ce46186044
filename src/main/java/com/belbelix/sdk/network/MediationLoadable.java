/*
 * Adapts a MediationCall to the Loader.Loadable contract so it can run through a Loader. load runs
 * the call with the stored Context and keeps the response, which getResult returns as null until a
 * load has succeeded. cancelLoad only raises a flag that the Loader reads through isLoadCanceled.
 */
package com.belbelix.sdk.network;

import android.content.Context;

import com.belbelix.sdk.network.parser.ResponseParsingException;
import com.belbelix.sdk.network.parsers.MediationResponse;

import java.io.IOException;

public class MediationLoadable implements Loader.Loadable {

    private final MediationCall mediationCall;
    private final Context context;

    /**
     * Both fields are volatile so that values written on the loading thread are visible to the
     * thread that checks cancellation or reads the result.
     */
    private volatile boolean isCanceled;
    private volatile MediationResponse result;

    public MediationLoadable(Context context, MediationCall mediationCall) {
        this.context = context;
        this.mediationCall = mediationCall;
    }

    @Override
    public void cancelLoad() {
        isCanceled = true;
    }

    public MediationResponse getResult() {
        return result;
    }

    @Override
    public boolean isLoadCanceled() {
        return isCanceled;
    }

    @Override
    public void load() throws IOException, ResponseParsingException {
        result = mediationCall.execute(context);
    }
}
