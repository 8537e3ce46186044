package com.sylano.governor.interceptor.helpers;

import android.content.Context;

import com.sylano.governor.interceptor.RequestHeaders;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;

@Metadata(mv = {1, 1, 10}, d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J \u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\u0003H\u0007J\u001e\u0010\f\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\t\u001a\u00020\nJ\u0016\u0010\u000f\u001a\u00020\u00062\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\t\u001a\u00020\nJ\u000e\u0010\u0010\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\nR\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011", d2 = {"Lcom/sylano/governor/interceptor/helpers/CallExecutor;",
        "", "baseGovernorUrl", "", "(Ljava/lang/String;)V", "executeCallWithTokenIfPossibleOrFallbackOtherwise",
        "Lokhttp3/Response;", "context", "Landroid/content/Context;", "chain", "Lokhttp3/Interceptor$Chain;", "token",
        "executeFallbackRequest", "originalRequest", "Lokhttp3/Request;", "executeOriginalRequest",
        "getFakeResponseForTimeout", "governor_release"})
public final class CallExecutor {
    private final String baseGovernorUrl;

    public CallExecutor(String baseGovernorUrl) {
        Intrinsics.checkParameterIsNotNull(baseGovernorUrl, "baseGovernorUrl");
        this.baseGovernorUrl = baseGovernorUrl;
    }

    public final Response executeFallbackRequest(Context context, Request originalRequest, Interceptor.Chain chain) {
        try {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(originalRequest, "originalRequest");
            Intrinsics.checkParameterIsNotNull(chain, "chain");
            UrlProvider urlProvider = new UrlProvider(context);
            Request.Builder requestBuilder = originalRequest.newBuilder();
            String originalUrl = originalRequest.url().url().toString();
            Intrinsics.checkExpressionValueIsNotNull(originalUrl, "originalRequest.url().url().toString()");
            Response response = chain.proceed(requestBuilder.url(urlProvider.getFallbackUrl(originalUrl, this.baseGovernorUrl, urlProvider.getFallbackBaseUrl())).build());
            Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(fallbackRequest)");
            return response;
        } catch (Throwable thrown) {
            // Passes checked exceptions from the chain through without declaring them
            throw sneakyThrow(thrown);
        }
    }

    public final Response executeCallWithTokenIfPossibleOrFallbackOtherwise(Context context, Interceptor.Chain chain, String token) throws IOException {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        Intrinsics.checkParameterIsNotNull(token, "token");
        RetryPolicy retryPolicy = new RetryPolicy();
        Request originalRequest = chain.request();
        Intrinsics.checkExpressionValueIsNotNull(originalRequest, "chain.request()");
        Request original = RequestHeaders.getBuilderWithHeaders(originalRequest, token).build();
        Response lastResponse = getFakeResponseForTimeout(chain);
        while (retryPolicy.getCanRetry()) {
            try {
                Response response = chain.proceed(original);
                Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(original)");
                retryPolicy.recordAttempt();
                lastResponse = response;
                if (response.isSuccessful()) {
                    break;
                }
                response.close();
            } catch (SocketTimeoutException timeout) {
                retryPolicy.recordAttempt();
            }
        }
        if (retryPolicy.isExhausted() && !lastResponse.isSuccessful()) {
            lastResponse.close();
            try {
                Intrinsics.checkExpressionValueIsNotNull(original, "original");
                lastResponse = executeFallbackRequest(context, original, chain);
            } catch (Exception fallbackError) {
                lastResponse = getFakeResponseForTimeout(chain);
            }
        }
        return lastResponse;
    }

    public final Response getFakeResponseForTimeout(Interceptor.Chain chain) {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        Response response = new Response.Builder().code(408).request(chain.request()).protocol(Protocol.HTTP_2).header("Content-Type", "plain/text").message("timeout").body(ResponseBody.create(MediaType.parse("plain/text"), "timeout")).build();
        Intrinsics.checkExpressionValueIsNotNull(response, "Response.Builder().code(\u2026xt\"), \"timeout\")).build()");
        return response;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
