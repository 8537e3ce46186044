/*
 * Entry point over GovernorDiskStore. Credentials are built by CredentialsProvider from the
 * context and a country code read from disk on every call, and the selected key is passed to the
 * disk store unchanged.
 */
package com.sylano.governor;

import android.content.Context;

import com.sylano.governor.credentials.CredentialsProvider;
import com.sylano.governor.credentials.model.IntegrationCredential;

import kotlin.jvm.internal.Intrinsics;

public final class Governor {

    public static final Governor INSTANCE = new Governor();

    private Governor() {
    }

    private String readCountryCode(Context context) {
        return GovernorDiskStore.INSTANCE.getCountryCode(context);
    }

    /**
     * The country code is reread on each call and Governor keeps no copy, so a stored change takes
     * effect on the next call.
     */
    public final IntegrationCredential getCredentials(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return CredentialsProvider.provide(context, readCountryCode(context));
    }

    /**
     * Writes to the "sylano_governor" file, where getSylanoKeyHash reads it back.
     */
    public final void setSelectedSylanoKey(Context context, String keys) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(keys, "keys");
        GovernorDiskStore.INSTANCE.setSelectedSylanoKey(context, keys);
    }
}
