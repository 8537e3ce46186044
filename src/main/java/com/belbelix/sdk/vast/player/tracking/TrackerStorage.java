package com.belbelix.sdk.vast.player.tracking;

import android.util.SparseArray;

import com.belbelix.sdk.vast.domain.VastTrackingModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class is responsible for triggering and storing Vast tracking events
 *
 * <p>
 * Is is essential to contain a list of all {@link com.belbelix.sdk.vast.domain.VastTrackingModel}
 * in order to check whether or not events have been tracked
 * </p>
 */
public class TrackerStorage {

    /**
     * Keyed by event type, and each list keeps the builder's model order. The models are shared
     * with the caller, so the tracked flag set here is visible outside.
     */
    final SparseArray<List<VastTrackingModel>> availableEvents;

    /**
     * Passing this as position or duration turns off the trigger check. A real position of -1
     * would do the same.
     */
    private static final int NO_VALUE = -1;

    TrackerStorage(SparseArray<List<VastTrackingModel>> availableEvents) {
        this.availableEvents = availableEvents;
    }

    /**
     * Returns all the events that -are available to be tracked- and -have not been tracked-.
     *
     * @param eventType one of the Vast event types
     *
     * @return List of {@link com.belbelix.sdk.vast.domain.VastTrackingModel} that have not been tracked.
     */
    synchronized List<VastTrackingModel> getTrackers(int eventType) {
        return getTrackers(eventType, NO_VALUE, NO_VALUE);
    }

    /**
     * Returns all the events that are able to be tracked given the arguments
     * plus the ones that -have not been tracked-.
     *
     * @param eventType one of the Vast event types
     * @param currentPositionMillis the current video position in milliseconds
     * @param videoDurationMillis the video duration in milliseconds
     *
     * @return List of {@link com.belbelix.sdk.vast.domain.VastTrackingModel} that have not been tracked.
     */
    List<VastTrackingModel> getTrackers(
            int eventType,
            final long currentPositionMillis,
            final long videoDurationMillis) {
        // Reading and marking happen under one lock, so two threads asking for the same type never
        // both receive the same model.
        synchronized (this) {
            List<VastTrackingModel> trackingModels = availableEvents.get(eventType);

            if (trackingModels == null) {
                // Null rather than empty when the type has no models at all.
                return null;
            }

            List<VastTrackingModel> result = new ArrayList<>();
            for (VastTrackingModel trackingModel : trackingModels) {
                if (trackingModel.isTracked()) {
                    continue;
                }

                // with a known position and duration, only events that are able to be triggered are taken
                if (currentPositionMillis != NO_VALUE && videoDurationMillis != NO_VALUE &&
                        !trackingModel.isTriggered(videoDurationMillis, currentPositionMillis)) {
                    continue;
                }

                // ArrayList.add always returns true, so the model is marked tracked as it is
                // handed out. It is never offered again, whether or not its request later
                // succeeds.
                trackingModel.tracked = result.add(trackingModel);
            }

            return Collections.unmodifiableList(result);
        }
    }

    public static class Builder {
        private List<VastTrackingModel> trackingModels;

        public Builder setTrackingModels(List<VastTrackingModel> trackingModels) {
            // Copies the list, so later changes by the caller are not seen. A null list throws
            // NullPointerException from the ArrayList constructor.
            this.trackingModels = new ArrayList<>(trackingModels);
            return this;
        }

        public TrackerStorage build() {
            List<VastTrackingModel> trackingModels = this.trackingModels == null
                    ? Collections.<VastTrackingModel>emptyList()
                    : this.trackingModels;

            SparseArray<List<VastTrackingModel>> availableEvents = new SparseArray<>();

            for (VastTrackingModel trackingModel : trackingModels) {
                // Null entries are skipped. Several models of one type are all kept, and each is
                // tracked on its own.
                if (trackingModel == null) {
                    continue;
                }

                int type = trackingModel.type;
                List<VastTrackingModel> trackingModelsPerType = availableEvents.get(type);

                if (trackingModelsPerType == null) {
                    trackingModelsPerType = new ArrayList<>();
                    availableEvents.append(type, trackingModelsPerType);
                }

                trackingModelsPerType.add(trackingModel);
            }
            return new TrackerStorage(availableEvents);
        }
    }
}
