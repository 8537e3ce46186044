/*
 * Turns a batch of tracking models into concrete URLs and fires them as plain GET requests. The
 * Builder expands each model's URL macros with the error code, play-head position and asset URI.
 * build(HttpClient) yields a Runnable only when at least one URL survives, and run then requests
 * the URLs one after another, logging each outcome.
 */
package com.belbelix.sdk.vast.player.tracking;

import android.text.TextUtils;

import com.belbelix.sdk.network.http.HttpClient;
import com.belbelix.sdk.network.http.HttpMethod;
import com.belbelix.sdk.network.http.HttpRequest;
import com.belbelix.sdk.vast.domain.VastMacroUrl;
import com.belbelix.sdk.vast.domain.VastTrackingModel;
import com.belbelix.sdk.vast.util.VASTLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Responsible for sending http request based on an arbitrary {@link VastTrackingModel}
 * and then logging about the http status code
 */
class TrackingTask implements Runnable {

    private final HttpClient httpClient;
    final List<String> urls;

    private TrackingTask(HttpClient httpClient, List<String> urls) {
        this.httpClient = httpClient;
        this.urls = urls;
    }

    @Override
    public void run() {
        // Requests go out in list order on the executor thread; an IOException for one URL is
        // logged and the loop continues, so one failing endpoint does not stop the rest.
        for (String url : urls) {
            try {
                VASTLog.d("Trying to track event: url [" + url + "]");

                // The status code is only logged, and no status is treated as a failure.
                VASTLog.d("Tracking event: url [" + url + "], statusCode [" + httpClient.execute(new HttpRequest.Builder()
                        .setHttpMethod(HttpMethod.GET)
                        .setUrl(url)
                        .build()).getStatusCode() + "]");
            } catch (IOException e) {
                VASTLog.d("Failed to track event: url: [" + url + "], reason [" + e.getMessage() + "]");
            }
        }
    }

    static class Builder {

        private String mediaUrl;
        private Integer errorCode;
        private List<VastTrackingModel> events;
        private Long position;

        Builder setCurrentPositionMillis(Long position) {
            this.position = position;
            return this;
        }

        Builder setErrorCode(Integer errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        Builder setEvents(List<VastTrackingModel> events) {
            // Wraps the caller's list in a read-only view rather than a copy.
            this.events = Collections.unmodifiableList(events);
            return this;
        }

        Builder setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
            return this;
        }

        TrackingTask build(HttpClient httpClient) {
            if (events == null || events.isEmpty()) {
                return null;
            }

            List<String> result = new ArrayList<>();

            for (VastTrackingModel event : events) {
                String url = event.url;
                // Models with a null or empty URL are dropped without a request.
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                final VastMacroUrl vastMacroUrl = VastMacroUrl
                        .from(url)
                        .withErrorCode(errorCode)
                        .withContentPlayHead(position)
                        .withAssetUri(mediaUrl)
                        .withErrorCode(errorCode);
                result.add(vastMacroUrl.apply());
            }

            // Returning null instead of an empty task lets EventTracker skip submitting when no
            // URL was usable.
            if (result.isEmpty()) {
                return null;
            }

            return new TrackingTask(httpClient, result);
        }
    }
}
