/*
 * Sends VAST tracking pings for player and ad events. Each public event method asks TrackerStorage
 * for the unsent trackers of one event type, optionally filtered by playback position and
 * duration. track then turns those trackers into a TrackingTask, whose HTTP requests run on the
 * executor rather than on the calling thread. Because TrackerStorage marks every returned tracker
 * as tracked, calling the same event method again sends only trackers that have become due since.
 * Instances come from the Builder or buildDefault, both of which can yield null.
 */
package com.belbelix.sdk.vast.player.tracking;

import android.text.TextUtils;

import com.belbelix.sdk.network.http.HttpClient;
import com.belbelix.sdk.vast.domain.VastModel;
import com.belbelix.sdk.vast.domain.VastTrackingModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class is responsible for tracking Vast tracking events
 */
public class EventTracker {

    /**
     * Runs TrackingTasks so network calls never block the caller; buildDefault gives each tracker
     * its own cached thread pool.
     */
    private final ExecutorService executorService;
    private final HttpClient httpClient;
    /**
     * Substituted into the asset URI macro of every tracking URL; the Builder guarantees it is
     * non-empty.
     */
    private final String mediaUrl;
    private final TrackerStorage trackerStorage;

    private EventTracker(
            TrackerStorage trackerStorage,
            HttpClient httpClient,
            ExecutorService executorService,
            String mediaUrl) {
        this.trackerStorage = trackerStorage;
        this.httpClient = httpClient;
        this.executorService = executorService;
        this.mediaUrl = mediaUrl;
    }

    /**
     * Factory method for {@link EventTracker}
     */
    public static EventTracker buildDefault(VastModel vastModel) {
        // Returns null when the model has no media URL, because Builder.build rejects an empty
        // one, so callers must check the result.
        return new EventTracker.Builder()
                .setExecutorService(Executors.newCachedThreadPool())
                .setHttpClient(new HttpClient())
                .setVastModel(vastModel)
                .setTrackerStorage(new TrackerStorage.Builder().setTrackingModels(vastModel.trackings))
                .build();
    }

    /**
     * Used for events that carry neither a playback position nor an error code, such as icon and
     * companion events.
     */
    private void track(List<VastTrackingModel> events) {
        track(events, null, null);
    }

    private void track(List<VastTrackingModel> events,
                       Integer errorCode) {
        track(events, null, errorCode);
    }

    private void track(List<VastTrackingModel> events,
                       Long currentPositionMillis) {
        track(events, currentPositionMillis, null);
    }

    /**
     * Nothing is sent for a null or empty list; getTrackers returns null for event types the model
     * lacks. The built task is also null when no event has a usable URL, so only non-empty URL
     * lists reach the executor.
     */
    private void track(List<VastTrackingModel> events,
                       Long currentPositionMillis,
                       Integer errorCode) {
        if (events == null || events.isEmpty()) {
            return;
        }

        TrackingTask trackingTask = new TrackingTask.Builder()
                .setEvents(events)
                .setMediaUrl(mediaUrl)
                .setErrorCode(errorCode)
                .setCurrentPositionMillis(currentPositionMillis)
                .build(httpClient);

        if (trackingTask == null) {
            return;
        }

        // The returned Future is not kept; outcomes appear only in the task's log output.
        executorService.submit(trackingTask);
    }

    /**
     * Track AcceptInvitation event
     */
    public void acceptInvitation(long playback, long duration) {
        // A long argument can only box to Long, so this call resolves to the position overload and
        // the playback time fills the content play-head macro. Example: with playback 5000 and
        // duration 20000, TrackerStorage returns only unsent type-20 trackers whose isTriggered
        // accepts 5000 of 20000 ms.
        track(trackerStorage.getTrackers(20, playback, duration), playback);
    }

    /**
     * Track Clickthrough and ClickTracking events
     */
    public void click(long playback, long duration) {
        track(trackerStorage.getTrackers(3, playback, duration), playback);
    }

    /**
     * Track Close event
     */
    public void close(long playback, long duration) {
        track(trackerStorage.getTrackers(15, playback, duration), playback);
    }

    /**
     * Track CloseLinear event
     */
    public void closeLinear(long playback, long duration) {
        track(trackerStorage.getTrackers(16, playback, duration), playback);
    }

    /**
     * Track Collapse event
     */
    public void collapse(long playback, long duration) {
        track(trackerStorage.getTrackers(21, playback, duration), playback);
    }

    /**
     * Track CompanionClickThrough and CompanionClickTracking events
     */
    public void companionClick() {
        // No position is passed, so TrackerStorage skips the trigger check and returns every
        // unsent tracker of this type.
        track(trackerStorage.getTrackers(6));
    }

    /**
     * Track CompanionView event
     */
    public void companionImpression() {
        track(trackerStorage.getTrackers(19));
    }

    /**
     * Track Complete event
     */
    public void complete(long playback, long duration) {
        track(trackerStorage.getTrackers(12, playback, duration), playback);
    }

    /**
     * Track CreativeView event
     */
    public void creativeView(long playback, long duration) {
        track(trackerStorage.getTrackers(7, playback, duration), playback);
    }

    /**
     * Track Error event
     */
    public void error(Integer errorCode) {
        // errorCode fills the error macro of each URL, and the playback position is left null.
        track(trackerStorage.getTrackers(1), errorCode);
    }

    /**
     * Track FirstQuartile event
     */
    public void firstQuartile(long playback, long duration) {
        track(trackerStorage.getTrackers(9, playback, duration), playback);
    }

    /**
     * Track IconClickThrough and IconClickTracking events
     */
    public void iconClick() {
        track(trackerStorage.getTrackers(5));
    }

    /**
     * Track IconView event
     */
    public void iconImpression() {
        track(trackerStorage.getTrackers(4));
    }

    /**
     * Track Impression event
     */
    public void impression(long playback, long duration) {
        track(trackerStorage.getTrackers(2, playback, duration), playback);
    }

    /**
     * Track Midpoint event
     */
    public void midPoint(long playback, long duration) {
        track(trackerStorage.getTrackers(10, playback, duration), playback);
    }

    /**
     * Track Mute event
     */
    public void mute(long playback, long duration) {
        track(trackerStorage.getTrackers(22, playback, duration), playback);
    }

    /**
     * Track Pause event
     */
    public void pause(long playback, long duration) {
        track(trackerStorage.getTrackers(13, playback, duration), playback);
    }

    /**
     * Track Progress event
     */
    public void progress(long playback, long duration) {
        // Trackers are filtered by isTriggered against the given position, so calling this
        // repeatedly sends each one a single time, on the first call whose position it accepts.
        track(trackerStorage.getTrackers(17, playback, duration), playback);
    }

    /**
     * Track Resume event
     */
    public void resume(long playback, long duration) {
        track(trackerStorage.getTrackers(14, playback, duration), playback);
    }

    /**
     * Track Skip event
     */
    public void skip(long playback, long duration) {
        track(trackerStorage.getTrackers(18, playback, duration), playback);
    }

    /**
     * Track Start event
     */
    public void start(long playback, long duration) {
        track(trackerStorage.getTrackers(8, playback, duration), playback);
    }

    /**
     * Track ThirdQuartile event
     */
    public void thirdQuartile(long playback, long duration) {
        track(trackerStorage.getTrackers(11, playback, duration), playback);
    }

    /**
     * Track Unmute event
     */
    public void unmute(long playback, long duration) {
        track(trackerStorage.getTrackers(23, playback, duration), playback);
    }

    /**
     * Collects the parts for EventTracker; the TrackerStorage builder is held unbuilt until build
     * runs.
     */
    public static class Builder {
        private ExecutorService executorService;
        private HttpClient httpClient;
        private TrackerStorage.Builder trackerStorage;
        private VastModel vastModel;

        public Builder setExecutorService(ExecutorService executorService) {
            this.executorService = executorService;
            return this;
        }

        public Builder setHttpClient(HttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder setTrackerStorage(TrackerStorage.Builder trackerStorage) {
            this.trackerStorage = trackerStorage;
            return this;
        }

        public Builder setVastModel(VastModel vastModel) {
            this.vastModel = vastModel;
            return this;
        }

        /**
         * Creates {@link EventTracker} instance
         *
         * @return null if at least one required [HttpClient, ExecutorService, VastModel] field is null
         * or the media url is empty
         */
        public EventTracker build() {
            // A missing required dependency yields null rather than an exception.
            if (vastModel == null
                    || executorService == null
                    || httpClient == null) {
                return null;
            }

            // A model without a media model is treated the same as an empty media URL.
            String mediaUrl = vastModel.mediaModel == null ? null : vastModel.mediaModel.mediaUrl;

            if (TextUtils.isEmpty(mediaUrl)) {
                return null;
            }

            // Without a storage builder, an empty TrackerStorage is used, and every event method
            // then sends nothing.
            return new EventTracker(
                    (trackerStorage == null)
                            ? new TrackerStorage.Builder().build()
                            : trackerStorage.build(),
                    httpClient,
                    executorService,
                    mediaUrl
            );
        }
    }

}
