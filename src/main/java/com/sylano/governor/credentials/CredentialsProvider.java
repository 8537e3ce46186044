package com.sylano.governor.credentials;

import android.content.Context;

import com.sylano.governor.GovernorDiskStore;
import com.sylano.governor.R;
import com.sylano.governor.credentials.model.IntegrationCredential;
import com.sylano.governor.environment.Environments;

import kotlin.jvm.internal.Intrinsics;

/**
 * The integration's credentials on the selected environment's server: the governor answers under
 * GOVERNOR_PATH, and the server's own API, without it, is the fallback base.
 */
public final class CredentialsProvider {

    static final String GOVERNOR_PATH = "governor/";

    private CredentialsProvider() {
    }

    public static IntegrationCredential provide(Context context, String countryCode) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String environment = GovernorDiskStore.INSTANCE.getEnvironmentName(context);
        Environments selected = Environments.PRO;
        for (Environments e : Environments.values()) {
            if (e.getKeyName().equals(environment)) {
                selected = e;
            }
        }
        String baseUrl = context.getString(selected.getBaseUrl());
        String consumerKey = context.getString(R.string.governor_consumer_key);
        return new IntegrationCredential(consumerKey, context.getString(R.string.governor_consumer_secret), baseUrl,
                GOVERNOR_PATH, baseUrl, consumerKey, countryCode);
    }
}
