package com.sylano.governor.interceptor.helpers;

import android.content.Context;

import com.sylano.governor.AccessToken;
import com.sylano.governor.ApiFactory;
import com.sylano.governor.Governor;
import com.sylano.governor.GovernorDiskStore;
import com.sylano.governor.TokenApi;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;

@Metadata(mv = {1, 1, 10}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006J\n\u0010\u0007\u001a\u0004\u0018\u00010\u0006H\u0002R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\b", d2 = {"Lcom/sylano/governor/interceptor/helpers/TokenGatherer;",
        "", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "getAccessToken", "",
        "getRefreshedAccessToken", "governor_release"})
public final class TokenGatherer {
    private final Context context;

    public TokenGatherer(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    private final String getRefreshedAccessToken() throws IOException {
        String consumerKey = Governor.INSTANCE.getCredentials(this.context).getConsumerKey();
        if (consumerKey == null) {
            Intrinsics.throwNpe();
        }
        String consumerSecret = Governor.INSTANCE.getCredentials(this.context).getConsumerSecret();
        if (consumerSecret == null) {
            Intrinsics.throwNpe();
        }
        String basic = Credentials.basic(consumerKey, consumerSecret);
        Intrinsics.checkExpressionValueIsNotNull(basic, "Credentials.basic(Govern…ontext).consumerSecret!!)");
        OkHttpClient.Builder clientBuilder = ApiFactory.INSTANCE.createClientBuilder(new BasicAuthInterceptor(basic));
        Context context = this.context;
        Retrofit.Builder builder = new RetrofitBuilderProvider(context).getBuilder(Governor.INSTANCE.getCredentials(context).getBaseUrl());
        builder.client(clientBuilder.build());
        Response refreshResponse = TokenApi.DefaultImpls.requestAccessToken((TokenApi) builder.build().create(TokenApi.class), null, 1, null).execute();
        Intrinsics.checkExpressionValueIsNotNull(refreshResponse, "refreshResponse");
        if (!refreshResponse.isSuccessful()) {
            return null;
        }
        AccessToken accessToken = (AccessToken) refreshResponse.body();
        GovernorDiskStore governorDiskStore = GovernorDiskStore.INSTANCE;
        Context context2 = this.context;
        Intrinsics.checkExpressionValueIsNotNull(accessToken, "accessToken");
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
