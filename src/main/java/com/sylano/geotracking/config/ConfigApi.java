/*
 * Retrofit interface that fetches the geotracking config as an RxJava Single; provider and item
 * fill the path segments, and each request carries the header "Platform: app".
 */
package com.sylano.geotracking.config;

import com.sylano.geotracking.config.model.GeotrackingConfig;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface ConfigApi {
    @Headers({"Platform: app"})
    @GET("_api/v1/Integrations/{provider}/{item}")
    Single<GeotrackingConfig> fetchConfig(@Path("provider") String provider, @Path("item") String item);
}
