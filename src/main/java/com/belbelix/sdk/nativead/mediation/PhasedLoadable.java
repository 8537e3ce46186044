package com.belbelix.sdk.nativead.mediation;

/**
 * A native adapter that loads in phases: its resources, then whether its video can play, then
 * the end of the load; the stream source caps the videos between the phases.
 */
public interface PhasedLoadable {

    interface Listener {
        void onResourcesLoaded(PhasedLoadable loadable);

        void onVideoChecked(boolean isVideoAvailable, PhasedLoadable loadable);
    }

    void loadAdResources(Listener listener);

    void checkVideoAvailable(Listener listener);

    void completeLoading();

    boolean isVideoAllowed();

    boolean isVideoAvailable();

    void setVideoAvailable(boolean isVideoAvailable);
}
