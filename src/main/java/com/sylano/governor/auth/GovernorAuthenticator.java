package com.sylano.governor.auth;

import android.content.Context;

import com.sylano.governor.AccessToken;
import com.sylano.governor.ApiFactory;
import com.sylano.governor.Governor;
import com.sylano.governor.GovernorDiskStore;
import com.sylano.governor.TokenApi;

import f.f.b.u;
import f.m;

import java.io.IOException;

import okhttp3.ac;
import okhttp3.ae;
import okhttp3.ag;
import okhttp3.b;

import retrofit2.Response;

@m(a = {1, 1, 10}, b = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\b\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u001a\u0010\u0007\u001a\u0004\u0018\u00010\b2\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fH\u0017J\u0010\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000b\u001a\u00020\fH\u0002R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u000f", c = {"Lcom/sylano/governor/auth/GovernorAuthenticator;",
        "Lokhttp3/Authenticator;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "getContext",
        "()Landroid/content/Context;", "authenticate", "Lokhttp3/Request;", "route", "Lokhttp3/Route;", "response",
        "Lokhttp3/Response;", "responseCount", "", "governor_release"})
public final class GovernorAuthenticator implements b {
    private final Context appContext;

    public GovernorAuthenticator(Context context) {
        f.f.b.j.b(context, "context");
        this.appContext = context;
    }

    // Counts the response itself plus every prior response in its chain
    private final int responseCount(ae response) {
        u.b lastResponse = new u.b();
        int count = 1;
        while (((f.f.a.a) new AttemptResponse(lastResponse, response)).invoke() != null) {
            count++;
        }
        return count;
    }

    @Override
    public ac a(ag route, ae response) throws IOException {
        f.f.b.j.b(route, "route");
        f.f.b.j.b(response, "response");
        if (responseCount(response) >= 2) {
            return null;
        }
        ApiFactory factory = ApiFactory.INSTANCE;
        Context context = this.appContext;
        String consumerKey = Governor.Companion.getCredentials(this.appContext).getConsumerKey();
        if (consumerKey == null) {
            f.f.b.j.a();
        }
        String consumerSecret = Governor.Companion.getCredentials(this.appContext).getConsumerSecret();
        if (consumerSecret == null) {
            f.f.b.j.a();
        }
        Response refreshResponse = TokenApi.Companion.requestAccessToken(factory.createService(context, TokenApi.class, consumerKey, consumerSecret), null, 1, null).execute();
        f.f.b.j.a((Object) refreshResponse, "refreshResponse");
        if (!refreshResponse.isSuccessful()) {
            return null;
        }
        AccessToken accessToken = (AccessToken) refreshResponse.body();
        GovernorDiskStore governorDiskStore = GovernorDiskStore.INSTANCE;
        Context context2 = this.appContext;
        f.f.b.j.a((Object) accessToken, "accessToken");
        governorDiskStore.saveAccessToken(context2, accessToken);
        return response.a().e().a("Authorization", accessToken.getTokenType() + ' ' + accessToken.getToken()).c();
    }
}
