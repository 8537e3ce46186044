/*
 * Relays VAST playback events through EventManager. The static send methods publish a Bundle
 * holding an event-type string under one action. A single process-wide receiver, created by
 * subscribe(), maps that string back to a Callback method. Only one callback receives events at a
 * time: subscribe() ignores calls while a receiver exists, and unsubscribe() must run before a
 * different callback can be registered.
 */
package com.belbelix.sdk.vast.player;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;

import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.vast.EventManager;
import com.belbelix.sdk.vast.EventSubscriber;

import java.util.Collections;

public class VastEventReceiver implements EventSubscriber {

    private static final String ACTION_NATIVE_AD_VAST_EVENTS = "com.belbelix.sdk.vast.player.action.VAST_EVENTS";
    private static final String EXTRA_EVENT_TYPE = "com.belbelix.sdk.vast.player.extra.EVENT_TYPE";

    /**
     * These exact lowercase strings go between sender and receiver; the switch in onReceive
     * matches them with equals, so any change must keep both sides the same.
     */
    static final String CLICKED = "clicked";
    static final String COMPLETED = "completed";
    static final String ERROR = "error";
    static final String CLOSED = "closed";
    static final String STARTED = "started";

    /**
     * Static, so the subscription outlives any one caller until unsubscribe() clears it.
     */
    private static VastEventReceiver instance;

    @NonNull
    private final Callback callback;

    VastEventReceiver(@NonNull Callback callback) {
        this.callback = callback;
    }

    public static void sendClicked(@NonNull final Context context) {
        sendEvent(context, CLICKED);
    }

    public static void sendClosed(@NonNull final Context context) {
        sendEvent(context, CLOSED);
    }

    public static void sendCompleted(@NonNull final Context context) {
        sendEvent(context, COMPLETED);
    }

    public static void sendError(@NonNull final Context context) {
        sendEvent(context, ERROR);
    }

    /**
     * Every sender goes through here, so each published Bundle carries exactly one extra: the
     * event type under EXTRA_EVENT_TYPE.
     */
    private static void sendEvent(@NonNull final Context context, @NonNull String event) {
        Bundle data = new Bundle();
        data.putString(EXTRA_EVENT_TYPE, event);
        EventManager.getInstance().publish(context, ACTION_NATIVE_AD_VAST_EVENTS, data);
    }

    public static void sendStarted(@NonNull final Context context) {
        sendEvent(context, STARTED);
    }

    /**
     * If a receiver already exists, this call returns without registering the new callback, so the
     * first callback keeps receiving events.
     */
    public static void subscribe(@NonNull Callback callback) {

        if (instance != null) {
            return;
        }
        instance = new VastEventReceiver(callback);
        EventManager.getInstance().subscribe(instance, Collections.singletonList(ACTION_NATIVE_AD_VAST_EVENTS));
    }

    /**
     * Calling this with nothing subscribed does nothing, so repeated calls are harmless.
     */
    public static void unsubscribe() {
        if (instance == null) {
            return;
        }

        EventManager.getInstance().unsubscribe(instance);
        instance = null;
    }

    /**
     * A missing action, Bundle or type is logged at debug level and dropped. An unrecognised type
     * is logged as an error, and no callback method runs.
     */
    @Override
    public void onReceive(Context context, String action, Bundle data) {
        // verifying data
        if (action == null || data == null) {
            Logger.debug("NativeVastEventReceiver received empty message");
            return;
        }

        String eventType = data.getString(EXTRA_EVENT_TYPE);
        if (eventType == null) {
            Logger.debug("NativeVastEventReceiver received empty event type");
            return;
        }

        switch (eventType) {
            case CLICKED:
                callback.clicked();
                break;
            case COMPLETED:
                callback.completed();
                break;
            case ERROR:
                callback.error();
                break;
            case STARTED:
                callback.started();
                break;
            case CLOSED:
                callback.closed();
                break;
            default:
                Logger.error("Unknown event [" + eventType + "]");
        }
    }

    public interface Callback {

        void clicked();

        void closed();

        void completed();

        void error();

        void started();
    }
}
