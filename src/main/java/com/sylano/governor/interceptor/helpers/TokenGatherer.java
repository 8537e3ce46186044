package com.sylano.governor.interceptor.helpers;

import android.content.Context;

import com.sylano.governor.AccessToken;
import com.sylano.governor.ApiFactory;
import com.sylano.governor.Governor;
import com.sylano.governor.GovernorDiskStore;
import com.sylano.governor.TokenApi;

import f.m;

import java.io.IOException;

import okhttp3.n;
import okhttp3.z;

import retrofit2.Response;
import retrofit2.Retrofit;

@m(a = {1, 1, 10}, b = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006J\n\u0010\u0007\u001a\u0004\u0018\u00010\u0006H\u0002R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\b", c = {"Lcom/sylano/governor/interceptor/helpers/TokenGatherer;",
        "", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "getAccessToken", "",
        "getRefreshedAccessToken", "governor_release"})
public final class TokenGatherer {
    private final Context context;

    public TokenGatherer(Context context) {
        f.f.b.j.b(context, "context");
        this.context = context;
    }

    private final String getRefreshedAccessToken() throws IOException {
        String consumerKey = Governor.Companion.getCredentials(this.context).getConsumerKey();
        if (consumerKey == null) {
            f.f.b.j.a();
        }
        String consumerSecret = Governor.Companion.getCredentials(this.context).getConsumerSecret();
        if (consumerSecret == null) {
            f.f.b.j.a();
        }
        String basic = n.a(consumerKey, consumerSecret);
        f.f.b.j.a((Object) basic, "Credentials.basic(Govern…ontext).consumerSecret!!)");
        z.a clientBuilder = ApiFactory.INSTANCE.createClientBuilder(new BasicAuthInterceptor(basic));
        Context context = this.context;
        Retrofit.Builder builder = new RetrofitBuilderProvider(context).getBuilder(Governor.Companion.getCredentials(context).getBaseUrl());
        builder.client(clientBuilder.c());
        Response refreshResponse = TokenApi.Companion.requestAccessToken((TokenApi) builder.build().create(TokenApi.class), null, 1, null).execute();
        f.f.b.j.a((Object) refreshResponse, "refreshResponse");
        if (!refreshResponse.isSuccessful()) {
            return null;
        }
        AccessToken accessToken = (AccessToken) refreshResponse.body();
        GovernorDiskStore governorDiskStore = GovernorDiskStore.INSTANCE;
        Context context2 = this.context;
        f.f.b.j.a((Object) accessToken, "accessToken");
        governorDiskStore.saveAccessToken(context2, accessToken);
        return accessToken.getTokenType() + ' ' + accessToken.getToken();
    }

    public final String getAccessToken() throws IOException {
        AccessToken accessToken = GovernorDiskStore.INSTANCE.getAccessToken(this.context);
        if (AccessToken.isExpired$default(accessToken, 0L, 1, null)) {
            return getRefreshedAccessToken();
        }
        return accessToken.getTokenType() + ' ' + accessToken.getToken();
    }
}
