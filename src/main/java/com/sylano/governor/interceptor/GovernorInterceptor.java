package com.sylano.governor.interceptor;

import android.content.Context;

import com.sylano.governor.interceptor.helpers.CallExecutor;
import com.sylano.governor.interceptor.helpers.TokenGatherer;
import com.sylano.governor.interceptor.helpers.UrlProvider;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends each call with the governor's token; without a token the call goes to the fallback base.
 */
public final class GovernorInterceptor implements Interceptor {
    private final Context context;

    public GovernorInterceptor(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token;
        try {
            token = new TokenGatherer(this.context).getAccessToken();
        } catch (IOException unreachable) {
            token = null;
        }
        CallExecutor executor = new CallExecutor(new UrlProvider(this.context).getBaseUrl());
        if (token == null) {
            return executor.executeFallbackRequest(this.context, chain.request(), chain);
        }
        return executor.executeCallWithTokenIfPossibleOrFallbackOtherwise(this.context, chain, token);
    }
}
