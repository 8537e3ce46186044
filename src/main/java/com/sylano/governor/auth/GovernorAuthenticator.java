package com.sylano.governor.auth;

import android.content.Context;

import com.sylano.governor.AccessToken;
import com.sylano.governor.ApiFactory;
import com.sylano.governor.Governor;
import com.sylano.governor.GovernorDiskStore;
import com.sylano.governor.TokenApi;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.Authenticator;


@Metadata(mv = {1, 1, 10}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\b\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u001a\u0010\u0007\u001a\u0004\u0018\u00010\b2\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fH\u0017J\u0010\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000b\u001a\u00020\fH\u0002R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u000f", d2 = {"Lcom/sylano/governor/auth/GovernorAuthenticator;",
        "Lokhttp3/Authenticator;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "getContext",
        "()Landroid/content/Context;", "authenticate", "Lokhttp3/Request;", "route", "Lokhttp3/Route;", "response",
        "Lokhttp3/Response;", "responseCount", "", "governor_release"})
public final class GovernorAuthenticator implements Authenticator {
    private final Context appContext;

    public GovernorAuthenticator(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.appContext = context;
    }

    // Counts the response itself plus every prior response in its chain
    private final int responseCount(Response response) {
        Ref.ObjectRef lastResponse = new Ref.ObjectRef();
        int count = 1;
        while (((Function0) new AttemptResponse(lastResponse, response)).invoke() != null) {
            count++;
        }
        return count;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        Intrinsics.checkParameterIsNotNull(route, "route");
        Intrinsics.checkParameterIsNotNull(response, "response");
        if (responseCount(response) >= 2) {
            return null;
        }
        ApiFactory factory = ApiFactory.INSTANCE;
        Context context = this.appContext;
        String consumerKey = Governor.INSTANCE.getCredentials(this.appContext).getConsumerKey();
        if (consumerKey == null) {
            Intrinsics.throwNpe();
        }
        String consumerSecret = Governor.INSTANCE.getCredentials(this.appContext).getConsumerSecret();
        if (consumerSecret == null) {
            Intrinsics.throwNpe();
        }
        retrofit2.Response refreshResponse = TokenApi.DefaultImpls.requestAccessToken(factory.createService(context, TokenApi.class, consumerKey, consumerSecret), null, 1, null).execute();
        Intrinsics.checkExpressionValueIsNotNull(refreshResponse, "refreshResponse");
        if (!refreshResponse.isSuccessful()) {
            return null;
        }
        AccessToken accessToken = (AccessToken) refreshResponse.body();
        GovernorDiskStore governorDiskStore = GovernorDiskStore.INSTANCE;
        Context context2 = this.appContext;
        Intrinsics.checkExpressionValueIsNotNull(accessToken, "accessToken");
        governorDiskStore.saveAccessToken(context2, accessToken);
        return response.request().newBuilder().header("Authorization", accessToken.getTokenType() + ' ' + accessToken.getToken()).build();
    }
}
