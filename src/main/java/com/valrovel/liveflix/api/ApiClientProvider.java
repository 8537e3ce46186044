/*
 * Lazily builds a single Retrofit ApiClient that parses JSON with Gson and returns RxJava 2
 * Singles. Every caller then gets that same instance.
 */
package com.valrovel.liveflix.api;

import com.valrovel.liveflix.Application;
import com.valrovel.liveflix.s.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the API client once, on the base URL of the app's settings (R.string.api_base_url).
 */
public final class ApiClientProvider {

    private static ApiClient client;

    private ApiClientProvider() {
    }

    /**
     * Synchronized, so concurrent first calls build only one client. The Application instance must
     * already exist on the first call, because the base URL comes from its resources.
     */
    public static synchronized ApiClient get() {
        if (client == null) {
            client = new Retrofit.Builder()
                    .baseUrl(Application.Companion.getInstance().getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiClient.class);
        }
        return client;
    }
}
