/*
 * Receives VPAID ad events and query results as calls from JavaScript running in a WebView, and
 * passes each one to the Java listeners registered for that kind of event. It keeps nineteen
 * listener sets, each created through newConcurrentSet, which also records the set in
 * listenersStock so that clear can empty them all at once. Callers register with the add methods.
 * Events arrive through the @JavascriptInterface methods, which log and then loop over the
 * matching set. The remove methods or clear detach listeners again. Several events share one set:
 * ad-state listeners and video-playback listeners each receive a group of related callbacks.
 */
package com.belbelix.sdk.vpaid;

import android.webkit.JavascriptInterface;

import com.belbelix.sdk.vast.util.VASTLog;
import com.belbelix.sdk.vpaid.listeners.VpaidAcceptInvitationListener;
import com.belbelix.sdk.vpaid.listeners.VpaidAdSizeChangeListener;
import com.belbelix.sdk.vpaid.listeners.VpaidAdStateChangeListener;
import com.belbelix.sdk.vpaid.listeners.VpaidBridgeCallbackListener;
import com.belbelix.sdk.vpaid.listeners.VpaidCallbackHandler;
import com.belbelix.sdk.vpaid.listeners.VpaidCallbackResultListener;
import com.belbelix.sdk.vpaid.listeners.VpaidClickListener;
import com.belbelix.sdk.vpaid.listeners.VpaidDurationChangeListener;
import com.belbelix.sdk.vpaid.listeners.VpaidErrorListener;
import com.belbelix.sdk.vpaid.listeners.VpaidExpandChangeListener;
import com.belbelix.sdk.vpaid.listeners.VpaidHandshakeResultListener;
import com.belbelix.sdk.vpaid.listeners.VpaidImpressionListener;
import com.belbelix.sdk.vpaid.listeners.VpaidInteractionListener;
import com.belbelix.sdk.vpaid.listeners.VpaidPauseListener;
import com.belbelix.sdk.vpaid.listeners.VpaidPlayingListener;
import com.belbelix.sdk.vpaid.listeners.VpaidRemainingTimeChangeListener;
import com.belbelix.sdk.vpaid.listeners.VpaidSkippableStateChangeListener;
import com.belbelix.sdk.vpaid.listeners.VpaidUserMinimizeListener;
import com.belbelix.sdk.vpaid.listeners.VpaidVideoPlaybackListener;
import com.belbelix.sdk.vpaid.listeners.VpaidVolumeChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Javascript interface which receives {@link JavascriptInterface} callbacks from the Javascript
 * client and notifies the registered listeners.
 */
public class VpaidJavascriptInterface implements VpaidBridgeCallbackListener,
        VpaidCallbackHandler,
        VpaidCallbackResultListener,
        VpaidHandshakeResultListener {

    /**
     * Registry of every listener set, filled by newConcurrentSet as each field below is
     * initialized; clear walks it. It must stay declared above those fields: instance field
     * initializers run in textual order, and a later declaration would still be null when the
     * first newConcurrentSet call adds to it. 20 is only the initial capacity, and 19 sets are
     * registered.
     */
    private final List<Set<?>> listenersStock = new ArrayList<>(20);
    /**
     * Each field holds the listeners for one kind of callback. Because it is a set, registering
     * the same listener twice keeps one entry, so that listener is notified once per event.
     * Dispatch order follows the map's hash order, not registration order.
     */
    private final Set<VpaidCallbackResultListener> resultCallbackHandlers = newConcurrentSet();
    private final Set<VpaidBridgeCallbackListener> bridgeCallbackListeners = newConcurrentSet();
    private final Set<VpaidAdStateChangeListener> adStateChangeListeners = newConcurrentSet();
    private final Set<VpaidErrorListener> errorListeners = newConcurrentSet();
    private final Set<VpaidClickListener> clickListeners = newConcurrentSet();
    private final Set<VpaidExpandChangeListener> expandChangeListeners = newConcurrentSet();
    private final Set<VpaidVideoPlaybackListener> videoPlaybackListeners = newConcurrentSet();
    private final Set<VpaidSkippableStateChangeListener> skippableStateChangeListeners = newConcurrentSet();
    private final Set<VpaidVolumeChangeListener> volumeChangeListeners = newConcurrentSet();
    private final Set<VpaidAcceptInvitationListener> acceptInvintationListeners = newConcurrentSet();
    private final Set<VpaidUserMinimizeListener> userMinimizeListeners = newConcurrentSet();
    private final Set<VpaidDurationChangeListener> durationChangeListeners = newConcurrentSet();
    private final Set<VpaidRemainingTimeChangeListener> remainingTimeChangeListeners = newConcurrentSet();
    private final Set<VpaidAdSizeChangeListener> adSizeChangeListeners = newConcurrentSet();
    private final Set<VpaidPauseListener> pauseListeners = newConcurrentSet();
    private final Set<VpaidPlayingListener> playingListeners = newConcurrentSet();
    private final Set<VpaidImpressionListener> impressionListeners =  newConcurrentSet();
    private final Set<VpaidInteractionListener> interactionListeners = newConcurrentSet();
    private final Set<VpaidHandshakeResultListener> handshakeResultListeners = newConcurrentSet();


    /**
     * Builds a thread-safe set backed by a ConcurrentHashMap and, as a side effect, records it in
     * listenersStock. Its iterators are weakly consistent, so a listener added or removed while a
     * dispatch loop runs causes no ConcurrentModificationException, though it may or may not see
     * that event. ConcurrentHashMap rejects null keys, so adding or removing null throws
     * NullPointerException.
     */
    private <T> Set<T> newConcurrentSet() {
        Set<T> set = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>(0));
        listenersStock.add(set);
        return set;
    }

    /**
     * Each add method puts the listener into the one set for its event kind. It takes effect for
     * callbacks dispatched afterwards and may be called from any thread.
     */
    public void addAcceptInvitationListener(VpaidAcceptInvitationListener adListener) {
        acceptInvintationListeners.add(adListener);
    }

    public void addAdSizeChangeListener(VpaidAdSizeChangeListener adListener) {
        adSizeChangeListeners.add(adListener);
    }

    public void addAdStateChangeListener(VpaidAdStateChangeListener adListener) {
        adStateChangeListeners.add(adListener);
    }

    public void addBridgeCallbackListener(VpaidBridgeCallbackListener adListener) {
        bridgeCallbackListeners.add(adListener);
    }

    public void addCallbackResultListener(VpaidCallbackResultListener adListener) {
        resultCallbackHandlers.add(adListener);
    }

    public void addClickListener(VpaidClickListener adListener) {
        clickListeners.add(adListener);
    }

    public void addDurationChangeListener(VpaidDurationChangeListener adListener) {
        durationChangeListeners.add(adListener);
    }

    public void addErrorListener(VpaidErrorListener adListener) {
        errorListeners.add(adListener);
    }

    public void addExpandChangeListener(VpaidExpandChangeListener adListener) {
        expandChangeListeners.add(adListener);
    }

    public void addHandshakeResultListener(VpaidHandshakeResultListener adListener) {
        handshakeResultListeners.add(adListener);
    }

    public void addImpressionListener(VpaidImpressionListener adListener) {
        impressionListeners.add(adListener);
    }

    public void addInteractionListener(VpaidInteractionListener adListener) {
        interactionListeners.add(adListener);
    }

    public void addPauseListener(VpaidPauseListener adListener) {
        pauseListeners.add(adListener);
    }

    public void addPlayingListener(VpaidPlayingListener adListener) {
        playingListeners.add(adListener);
    }

    public void addRemainingTimeChangeListener(VpaidRemainingTimeChangeListener adListener) {
        remainingTimeChangeListeners.add(adListener);
    }

    public void addSkippableStateChangeListener(VpaidSkippableStateChangeListener adListener) {
        skippableStateChangeListeners.add(adListener);
    }

    public void addUserMinimizeListener(VpaidUserMinimizeListener adListener) {
        userMinimizeListeners.add(adListener);
    }

    public void addVideoPlaybackListener(VpaidVideoPlaybackListener adListener) {
        videoPlaybackListeners.add(adListener);
    }

    public void addVolumeChangeListener(VpaidVolumeChangeListener adListener) {
        volumeChangeListeners.add(adListener);
    }

    /**
     * Empties every set recorded in listenersStock, detaching all listeners at once while leaving
     * the object usable; later add calls register normally again. Only sets made through
     * newConcurrentSet are reached, so any new listener field must be created the same way to be
     * cleared here.
     */
    public void clear() {
        for (Set<?> handlersSet : listenersStock){
            handlersSet.clear();
        }
    }

    // ----------------------------------------------------------------------------------
    // 1. VpaidHandshakeResultListener
    // ----------------------------------------------------------------------------------

    @JavascriptInterface
    @Override
    public void onHandshakeVersionResult(String version) {
        // WebView invokes @JavascriptInterface methods on a background thread of its own rather
        // than the main thread, so this method and every listener it calls run there. Listeners
        // that touch views must switch threads themselves. Like the other dispatch methods, this
        // one forwards its arguments unchanged.
        VASTLog.d("VPAID Interface: handshakeVersion(" + version + ")");
        for (VpaidHandshakeResultListener l : handshakeResultListeners) {
            l.onHandshakeVersionResult(version);
        }
    }

    // ----------------------------------------------------------------------------------
    // 2. VpaidCallbackHandler
    // ----------------------------------------------------------------------------------

    @JavascriptInterface
    @Override
    public void onAdStarted(long percent, long timeRemaining) {
        VASTLog.d("VPAID Interface: onAdStarted");
        // The ad-state set receives seven different events: started, stopped, linear change,
        // skipped, loaded, inited and user close. A listener that throws ends the loop, so
        // listeners later in the iteration miss this event.
        for (VpaidAdStateChangeListener l : adStateChangeListeners) {
            l.onAdStarted(percent, timeRemaining);
        }
    }

    @JavascriptInterface
    @Override
    public void onAdStopped(long percent, long timeRemaining) {
        VASTLog.d("VPAID Interface: onAdStopped");
        for (VpaidAdStateChangeListener l : adStateChangeListeners) {
            l.onAdStopped(percent, timeRemaining);
        }
    }

    @JavascriptInterface
    @Override
    public void onAdInteraction(String value) {
        // The interaction value is passed through as the raw String from JavaScript, with no
        // parsing.
        VASTLog.d("VPAID Interface: onAdInteraction(id: " + value + ")");
        for (VpaidInteractionListener l : interactionListeners) {
            l.onAdInteraction(value);
        }
    }

    @JavascriptInterface
    public void onAdLog(String message) {
        VASTLog.d("VPAID Interface: onAdLog " + message);
        //don't notify clients, just log it
    }

    @JavascriptInterface
    @Override
    public void onAdError(String message) {
        VASTLog.d("VPAID Interface: onAdError" + message);
        for (VpaidErrorListener l : errorListeners) {
            l.onAdError(message);
        }
    }

    @JavascriptInterface
    @Override
    public void onAdVolumeChange(float percent, long timeRemaining, long duration) {
        // The volume arrives as a float while the time values are longs; all three are handed on
        // without conversion or range checks.
        VASTLog.d("VPAID Interface: onAdVolumeChanged");
        for (VpaidVolumeChangeListener l : volumeChangeListeners) {
            l.onAdVolumeChange(percent, timeRemaining, duration);
        }
    }

    @JavascriptInterface
    @Override
    public void onAdSizeChange(int width, int height) {
        VASTLog.d("VPAID Interface: onAdSizeChange");
        for (VpaidAdSizeChangeListener l : adSizeChangeListeners) {
            l.onAdSizeChange(width, height);
        }
    }

    @JavascriptInterface
    @Override
    public void onAdLinearChange(boolean value) {
        VASTLog.d("VPAID Interface: onAdLinearChange");
        for (VpaidAdStateChangeListener l : adStateChangeListeners) {
            l.onAdLinearChange(value);
        }
    }

    @JavascriptInterface
    @Override
    public void onAdExpandedChange(boolean value) {
        VASTLog.d("VPAID Interface: onAdExpandedChange");
        for (VpaidExpandChangeListener l : expandChangeListeners) {
            l.onAdExpandedChange(value);
        }
    }

    /**
     * The single value is forwarded under the name timeRemaining; listeners get whatever number
     * JavaScript passed.
     */
    @Override
    @JavascriptInterface
    public void onAdDurationChange(final long timeRemaining) {
        VASTLog.d("VPAID Interface: onAdDurationChange");
        for (VpaidDurationChangeListener l : durationChangeListeners) {
            l.onAdDurationChange(timeRemaining);
        }
    }

    @JavascriptInterface
    @Override
    public void onAdRemainingTimeChange(final long timeRemaining) {
        VASTLog.d("VPAID Interface: onAdRemainingTimeChange");
        for (VpaidRemainingTimeChangeListener l : remainingTimeChangeListeners) {
            l.onAdRemainingTimeChange(timeRemaining);
        }
    }

    @JavascriptInterface
    @Override
    public void onAdImpression(long percent, long timeRemaining) {
        VASTLog.d("VPAID Interface: onAdImpression");
        for (VpaidImpressionListener l : impressionListeners) {
            l.onAdImpression(percent, timeRemaining);
        }
    }

    /**
     * The five video events share videoPlaybackListeners, so one listener implements start, first
     * quartile, midpoint, third quartile and complete. No order between them is enforced here;
     * each is forwarded as it arrives.
     */
    @JavascriptInterface
    @Override
    public void onAdVideoStart(long percent, long timeRemaining) {
        VASTLog.d("VPAID Interface: onAdVideoStart");
        for (VpaidVideoPlaybackListener l : videoPlaybackListeners) {
            l.onAdVideoStart(percent, timeRemaining);
        }
    }

    @JavascriptInterface
    @Override
    public void onAdVideoFirstQuartile(long percent, long timeRemaining) {
        VASTLog.d("VPAID Interface: onAdVideoFirstQuartile");
        for (VpaidVideoPlaybackListener l : videoPlaybackListeners) {
            l.onAdVideoFirstQuartile(percent, timeRemaining);
        }
    }

    @JavascriptInterface
    @Override
    public void onAdVideoMidpoint(long percent, long timeRemaining) {
        VASTLog.d("VPAID Interface: onAdVideoMidpoint");
        for (VpaidVideoPlaybackListener l : videoPlaybackListeners) {
            l.onAdVideoMidpoint(percent, timeRemaining);
        }
    }

    @JavascriptInterface
    @Override
    public void onAdVideoThirdQuartile(long percent, long timeRemaining) {
        VASTLog.d("VPAID Interface: onAdVideoThirdQuartile");
        for (VpaidVideoPlaybackListener l : videoPlaybackListeners) {
            l.onAdVideoThirdQuartile(percent, timeRemaining);
        }
    }

    @JavascriptInterface
    @Override
    public void onAdVideoComplete(long percent, long timeRemaining) {
        VASTLog.d("VPAID Interface: onAdVideoComplete");
        for (VpaidVideoPlaybackListener l : videoPlaybackListeners) {
            l.onAdVideoComplete(percent, timeRemaining);
        }
    }

    /**
     * This method does not open url or act on playerHandles itself; it logs and leaves both to the
     * click listeners, which receive all five values.
     */
    @JavascriptInterface
    @Override
    public void onAdClickThrough(String url, String id, boolean playerHandles, long percent, long timeRemaining) {
        VASTLog.d("VPAID Interface: onAdClickThrough(url: " + url + ", id:" + id + ", playerHandles: " + playerHandles);
        for (VpaidClickListener l : clickListeners) {
            l.onAdClickThrough(url, id, playerHandles, percent, timeRemaining);
        }
    }

    @JavascriptInterface
    @Override
    public void onAdSkippableStateChange(boolean value) {
        VASTLog.d("VPAID Interface: onAdSkippableStateChange");
        for (VpaidSkippableStateChangeListener l : skippableStateChangeListeners) {
            l.onAdSkippableStateChange(value);
        }
    }

    /**
     * A skip goes to the ad-state set, not to skippableStateChangeListeners, which only receive
     * onAdSkippableStateChange.
     */
    @JavascriptInterface
    @Override
    public void onAdSkipped(long percent, long timeRemaining) {
        VASTLog.d("VPAID Interface: onAdSkipped");
        for (VpaidAdStateChangeListener l : adStateChangeListeners) {
            l.onAdSkipped(percent, timeRemaining);
        }
    }

    @JavascriptInterface
    @Override
    public void onAdLoaded() {
        VASTLog.d("VPAID Interface: onAdLoaded");
        for (VpaidAdStateChangeListener l : adStateChangeListeners) {
            l.onAdLoaded();
        }
    }

    @JavascriptInterface
    @Override
    public void onAdInited() {
        VASTLog.d("VPAID Interface: onAdInited");
        for (VpaidAdStateChangeListener l : adStateChangeListeners) {
            l.onAdInited();
        }
    }

    @JavascriptInterface
    @Override
    public void onAdUserClose(long percent, long timeRemaining) {
        VASTLog.d("VPAID Interface: onAdUserClose");
        for (VpaidAdStateChangeListener l : adStateChangeListeners) {
            l.onAdUserClose(percent, timeRemaining);
        }
    }

    @JavascriptInterface
    @Override
    public void onAdUserAcceptInvitation(long percent, long timeRemaining) {
        VASTLog.d("VPAID Interface: onAdUserAcceptInvitation");
        for (VpaidAcceptInvitationListener l : acceptInvintationListeners) {
            l.onAdUserAcceptInvitation(percent, timeRemaining);
        }
    }

    @JavascriptInterface
    @Override
    public void onAdUserMinimize(long percent, long timeRemaining) {
        VASTLog.d("VPAID Interface: onAdUserMinimize");
        for (VpaidUserMinimizeListener l : userMinimizeListeners) {
            l.onAdUserMinimize(percent, timeRemaining);
        }
    }

    /**
     * Pause and playing notifications use two separate sets, so a listener must be added to both
     * to follow the ad pausing and resuming.
     */
    @JavascriptInterface
    @Override
    public void onAdPaused(long percent, long timeRemaining) {
        VASTLog.d("VPAID Interface: onAdPaused");
        for (VpaidPauseListener l : pauseListeners) {
            l.onAdPaused(percent, timeRemaining);
        }
    }

    @JavascriptInterface
    @Override
    public void onAdPlaying(long percent, long timeRemaining) {
        VASTLog.d("VPAID Interface: onAdPlaying");
        for (VpaidPlayingListener l : playingListeners) {
            l.onAdPlaying(percent, timeRemaining);
        }
    }

    // ----------------------------------------------------------------------------------
    // 3. VpaidCallbackResultListener
    // ----------------------------------------------------------------------------------

    @JavascriptInterface
    @Override
    public void onGetAdExpandedResult(boolean value) {
        VASTLog.d("VPAID Interface: onGetAdExpandedResult: " + value);
        // All six result methods notify resultCallbackHandlers, so a result listener receives
        // every answer whichever getter produced it. Nothing here ties a result to a particular
        // caller.
        for (VpaidCallbackResultListener l : resultCallbackHandlers) {
            l.onGetAdExpandedResult(value);
        }
    }

    @JavascriptInterface
    @Override
    public void onGetAdSkippableStateResult(boolean value) {
        VASTLog.d("VPAID Interface: onGetAdSkippableStateResult: " + value);
        for (VpaidCallbackResultListener l : resultCallbackHandlers) {
            l.onGetAdSkippableStateResult(value);
        }
    }

    @JavascriptInterface
    @Override
    public void onGetAdLinearResult(boolean value) {
        // Unlike the other getters, this method and onGetAdVolumeResult dispatch without writing a
        // log line.
        for (VpaidCallbackResultListener l : resultCallbackHandlers) {
            l.onGetAdLinearResult(value);
        }
    }

    @JavascriptInterface
    @Override
    public void onGetAdVolumeResult(float value) {
        for (VpaidCallbackResultListener l : resultCallbackHandlers) {
            l.onGetAdVolumeResult(value);
        }
    }

    @JavascriptInterface
    @Override
    public void onGetAdRemainingTimeResult(long value) {
        VASTLog.d("VPAID Interface: onGetAdRemainingTimeResult: " + value);
        for (VpaidCallbackResultListener l : resultCallbackHandlers) {
            l.onGetAdRemainingTimeResult(value);
        }
    }

    @JavascriptInterface
    @Override
    public void onGetAdDurationResult(long value) {
        VASTLog.d("VPAID Interface: onGetAdDurationResult: " + value);
        for (VpaidCallbackResultListener l : resultCallbackHandlers) {
            l.onGetAdDurationResult(value);
        }
    }

    // ----------------------------------------------------------------------------------
    // 4. VpaidBridgeCallbackListener
    // ----------------------------------------------------------------------------------

    @JavascriptInterface
    @Override
    public void onWrapperReady() {
        // Bridge listeners are notified only by this method, and the wrapper-ready event carries
        // no arguments.
        VASTLog.d("VPAID Interface: onWrapperReady");
        for (VpaidBridgeCallbackListener l : bridgeCallbackListeners) {
            l.onWrapperReady();
        }
    }

    /**
     * Each remove method takes a listener out of its set. Removing one that was never added does
     * nothing. Because iteration is weakly consistent, the listener may still receive an event
     * whose dispatch loop is already running.
     */
    public void removeAcceptInvitationListener(VpaidAcceptInvitationListener adListener) {
        acceptInvintationListeners.remove(adListener);
    }

    public void removeAdSizeChangeListener(VpaidAdSizeChangeListener adListener) {
        adSizeChangeListeners.remove(adListener);
    }

    public void removeAdStateChangeListener(VpaidAdStateChangeListener adListener) {
        adStateChangeListeners.remove(adListener);
    }

    public void removeBridgeCallbackListener(VpaidBridgeCallbackListener adListener) {
        bridgeCallbackListeners.remove(adListener);
    }

    public void removeCallbackResultListener(VpaidCallbackResultListener adListener) {
        resultCallbackHandlers.remove(adListener);
    }

    public void removeClickListener(VpaidClickListener adListener) {
        clickListeners.remove(adListener);
    }

    public void removeDurationChangeListener(VpaidDurationChangeListener adListener) {
        durationChangeListeners.remove(adListener);
    }

    public void removeErrorListener(VpaidErrorListener adListener) {
        errorListeners.remove(adListener);
    }

    public void removeExpandChangeListener(VpaidExpandChangeListener adListener) {
        expandChangeListeners.remove(adListener);
    }

    public void removeHandshakeResultListener(VpaidHandshakeResultListener adListener) {
        handshakeResultListeners.remove(adListener);
    }

    public void removeImpressionListener(VpaidImpressionListener adListener) {
        impressionListeners.remove(adListener);
    }

    public void removeInteractionListener(VpaidInteractionListener adListener) {
        interactionListeners.remove(adListener);
    }

    public void removePauseListener(VpaidPauseListener adListener) {
        pauseListeners.remove(adListener);
    }

    public void removePlayingListener(VpaidPlayingListener adListener) {
        playingListeners.remove(adListener);
    }

    public void removeRemainingTimeChangeListener(VpaidRemainingTimeChangeListener adListener) {
        remainingTimeChangeListeners.remove(adListener);
    }

    public void removeSkippableStateChangeListener(VpaidSkippableStateChangeListener adListener) {
        skippableStateChangeListeners.remove(adListener);
    }

    public void removeUserMinimizeListener(VpaidUserMinimizeListener adListener) {
        userMinimizeListeners.remove(adListener);
    }

    public void removeVideoPlaybackListener(VpaidVideoPlaybackListener adListener) {
        videoPlaybackListeners.remove(adListener);
    }

    /**
     * Removing a volume listener stops onAdVolumeChange notifications only. Volume query answers
     * from onGetAdVolumeResult go to resultCallbackHandlers instead.
     */
    public void removeVolumeChangeListener(VpaidVolumeChangeListener adListener) {
        volumeChangeListeners.remove(adListener);
    }
}
