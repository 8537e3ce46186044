package com.valrovel.liveflix.api;

import com.valrovel.liveflix.models.ItemList;
import com.valrovel.liveflix.models.Streem;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The app's API: the catalogue, the streams of a category, one stream by its key.
 */
public interface ApiClient {

    @GET("items")
    Single<ItemList> getItems();

    @GET("categories/{id}")
    Single<ItemList> getCategory(@Path("id") String id);

    @GET("streams/{key}")
    Single<Streem> getStream(@Path("key") String key);
}
