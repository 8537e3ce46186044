package com.sylano.governor.interceptor.helpers;

import android.content.Context;

import com.sylano.governor.interceptor.RequestHeaders;

import f.m;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.ae;
import okhttp3.af;
import okhttp3.v;
import okhttp3.x;

@m(a = {1, 1, 10}, b = "\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J \u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\u0003H\u0007J\u001e\u0010\f\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\t\u001a\u00020\nJ\u0016\u0010\u000f\u001a\u00020\u00062\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\t\u001a\u00020\nJ\u000e\u0010\u0010\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\nR\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011", c = {"Lcom/sylano/governor/interceptor/helpers/CallExecutor;",
        "", "baseGovernorUrl", "", "(Ljava/lang/String;)V", "executeCallWithTokenIfPossibleOrFallbackOtherwise",
        "Lokhttp3/Response;", "context", "Landroid/content/Context;", "chain", "Lokhttp3/Interceptor$Chain;", "token",
        "executeFallbackRequest", "originalRequest", "Lokhttp3/Request;", "executeOriginalRequest",
        "getFakeResponseForTimeout", "governor_release"})
public final class CallExecutor {
    private final String baseGovernorUrl;

    public CallExecutor(String baseGovernorUrl) {
        f.f.b.j.b(baseGovernorUrl, "baseGovernorUrl");
        this.baseGovernorUrl = baseGovernorUrl;
    }

    public final ae executeFallbackRequest(Context context, ac originalRequest, v.a chain) {
        try {
            f.f.b.j.b(context, "context");
            f.f.b.j.b(originalRequest, "originalRequest");
            f.f.b.j.b(chain, "chain");
            UrlProvider urlProvider = new UrlProvider(context);
            ac.a requestBuilder = originalRequest.e();
            String httonUrlToString = originalRequest.a().a().toString();
            f.f.b.j.a((Object) httonUrlToString, "originalRequest.url().url().toString()");
            ae response = chain.a(requestBuilder.a(urlProvider.getFallbackUrl(httonUrlToString, this.baseGovernorUrl, urlProvider.getFallbackBaseUrl())).c());
            f.f.b.j.a((Object) response, "chain.proceed(fallbackRequest)");
            return response;
        } catch (Throwable thrown) {
            // Passes checked exceptions from the chain through without declaring them
            throw sneakyThrow(thrown);
        }
    }

    public final ae executeCallWithTokenIfPossibleOrFallbackOtherwise(Context context, v.a chain, String token) throws IOException {
        f.f.b.j.b(context, "context");
        f.f.b.j.b(chain, "chain");
        f.f.b.j.b(token, "token");
        RetryPolicy retryPolicy = new RetryPolicy();
        ac originalRequest = chain.a();
        f.f.b.j.a((Object) originalRequest, "chain.request()");
        ac original = RequestHeaders.getBuilderWithHeaders(originalRequest, token).c();
        ae lastResponse = getFakeResponseForTimeout(chain);
        while (retryPolicy.getCanRetry()) {
            try {
                ae response = chain.a(original);
                f.f.b.j.a((Object) response, "chain.proceed(original)");
                retryPolicy.recordAttempt();
                lastResponse = response;
                if (response.d()) {
                    break;
                }
            } catch (SocketTimeoutException timeout) {
                retryPolicy.recordAttempt();
            }
        }
        if (retryPolicy.isExhausted()) {
            try {
                f.f.b.j.a((Object) original, "original");
                lastResponse = executeFallbackRequest(context, original, chain);
            } catch (Exception fallbackError) {
                lastResponse = getFakeResponseForTimeout(chain);
            }
        }
        return lastResponse;
    }

    public final ae getFakeResponseForTimeout(v.a chain) {
        f.f.b.j.b(chain, "chain");
        ae response = new ae.a().a(408).a(chain.a()).a(aa.HTTP_2).a("Content-Type", "plain/text").a("timeout").a(af.create(x.b("plain/text"), "timeout")).a();
        f.f.b.j.a((Object) response, "Response.Builder().code(\u2026xt\"), \"timeout\")).build()");
        return response;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
