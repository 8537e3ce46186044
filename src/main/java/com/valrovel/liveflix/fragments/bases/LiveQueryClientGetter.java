/*
 * Zero-argument function, shared through INSTANCE, that returns the Parse live query client from
 * ParseLiveQueryClient.Factory each time it is invoked; BaseFavoritesFragment passes it to a lazy
 * delegate.
 */
package com.valrovel.liveflix.fragments.bases;

import com.parse.livequery.ParseLiveQueryClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LiveQueryClientGetter extends Lambda implements Function0 {

    public static final LiveQueryClientGetter INSTANCE = new LiveQueryClientGetter();

    LiveQueryClientGetter() {
        super(0);
    }

    public final ParseLiveQueryClient getClient() {
        return ParseLiveQueryClient.Factory.getClient();
    }

    @Override
    public Object invoke() {
        return getClient();
    }

}
