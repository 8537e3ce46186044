/*
 * Retrofit interface that posts one event map as the request body to _statsapi/v1/Event and
 * completes without a result.
 */
package com.sylano.geotracking.events;

import io.reactivex.Completable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EventsApi {
    @POST("_statsapi/v1/Event")
    Completable sendEvent(@Body Map<String, Object> event);
}
