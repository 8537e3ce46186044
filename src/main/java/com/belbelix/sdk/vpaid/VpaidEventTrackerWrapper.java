/*
 * Translates events from the VPAID bridge into VAST tracking calls on one EventTracker. subscribe
 * registers this object with a VpaidJavascriptInterface as seven kinds of listener. From then on,
 * each impression, video start, quartile, completion, click, pause, resume, error, skip and close
 * event calls the matching tracker method, with NO_VALUE as position and duration. Pause state is
 * kept here so that a playing event counts as a resume only after a pause. Started, stopped,
 * linear, loaded and inited events are ignored.
 */
package com.belbelix.sdk.vpaid;

import com.belbelix.sdk.vast.player.tracking.EventTracker;
import com.belbelix.sdk.vpaid.listeners.VpaidAdStateChangeListener;
import com.belbelix.sdk.vpaid.listeners.VpaidClickListener;
import com.belbelix.sdk.vpaid.listeners.VpaidErrorListener;
import com.belbelix.sdk.vpaid.listeners.VpaidImpressionListener;
import com.belbelix.sdk.vpaid.listeners.VpaidPauseListener;
import com.belbelix.sdk.vpaid.listeners.VpaidPlayingListener;
import com.belbelix.sdk.vpaid.listeners.VpaidVideoPlaybackListener;

/**
 * Reports the VPAID creative's events through the VAST trackers. The creative reports no position
 * in the player's terms, so offsets are not applied.
 */
public class VpaidEventTrackerWrapper implements VpaidImpressionListener, VpaidVideoPlaybackListener,
        VpaidClickListener, VpaidPauseListener, VpaidPlayingListener, VpaidErrorListener,
        VpaidAdStateChangeListener {

    /**
     * Passed as both position and duration to every tracker call that takes them; the creative's
     * percent and remaining time are not used.
     */
    private static final long NO_VALUE = -1;

    /**
     * VAST's "general VPAID error".
     */
    private static final int VPAID_ERROR = 901;

    private final EventTracker eventTracker;

    /**
     * Set by onAdPaused and cleared by the next onAdPlaying. It starts false, so a playing event
     * before any pause is not a resume.
     */
    private boolean paused;

    public VpaidEventTrackerWrapper(EventTracker eventTracker) {
        this.eventTracker = eventTracker;
    }

    /**
     * The same object is registered for every listener type, and until this runs the interface
     * does not call it.
     */
    public void subscribe(VpaidJavascriptInterface javascriptInterface) {
        javascriptInterface.addImpressionListener(this);
        javascriptInterface.addVideoPlaybackListener(this);
        javascriptInterface.addClickListener(this);
        javascriptInterface.addPauseListener(this);
        javascriptInterface.addPlayingListener(this);
        javascriptInterface.addErrorListener(this);
        javascriptInterface.addAdStateChangeListener(this);
    }

    @Override
    public void onAdImpression(long percent, long timeRemaining) {
        eventTracker.impression(NO_VALUE, NO_VALUE);
    }

    @Override
    public void onAdVideoStart(long percent, long timeRemaining) {
        eventTracker.start(NO_VALUE, NO_VALUE);
    }

    @Override
    public void onAdVideoFirstQuartile(long percent, long timeRemaining) {
        eventTracker.firstQuartile(NO_VALUE, NO_VALUE);
    }

    @Override
    public void onAdVideoMidpoint(long percent, long timeRemaining) {
        eventTracker.midPoint(NO_VALUE, NO_VALUE);
    }

    @Override
    public void onAdVideoThirdQuartile(long percent, long timeRemaining) {
        eventTracker.thirdQuartile(NO_VALUE, NO_VALUE);
    }

    @Override
    public void onAdVideoComplete(long percent, long timeRemaining) {
        eventTracker.complete(NO_VALUE, NO_VALUE);
    }

    @Override
    public void onAdClickThrough(String url, String id, boolean playerHandles, long percent, long timeRemaining) {
        // Only tracked: the URL, id and playerHandles flag are not used here.
        eventTracker.click(NO_VALUE, NO_VALUE);
    }

    @Override
    public void onAdPaused(long percent, long timeRemaining) {
        paused = true;
        eventTracker.pause(NO_VALUE, NO_VALUE);
    }

    @Override
    public void onAdPlaying(long percent, long timeRemaining) {
        // Playing after a pause is a resume.
        if (paused) {
            // Clearing the flag first means that pause, playing, playing reports exactly one
            // resume.
            paused = false;
            eventTracker.resume(NO_VALUE, NO_VALUE);
        }
    }

    @Override
    public void onAdError(String message) {
        // The message is not passed on; every creative error reports the same VPAID_ERROR code.
        eventTracker.error(VPAID_ERROR);
    }

    @Override
    public void onAdSkipped(long percent, long timeRemaining) {
        eventTracker.skip(NO_VALUE, NO_VALUE);
    }

    @Override
    public void onAdUserClose(long percent, long timeRemaining) {
        eventTracker.close(NO_VALUE, NO_VALUE);
    }

    /**
     * Heard but not tracked, like the other state events below; impression and video start come
     * through their own events.
     */
    @Override
    public void onAdStarted(long percent, long timeRemaining) {
    }

    @Override
    public void onAdStopped(long percent, long timeRemaining) {
    }

    @Override
    public void onAdLinearChange(boolean linear) {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdInited() {
    }
}
