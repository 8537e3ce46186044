/*
 * Connects media-caching outcomes, broadcast through EventManager, to a Listener that cares about
 * one request URL. The static sendLoaded and sendError methods publish a Bundle holding the
 * request URL plus either the cache URL or an error message. An instance subscribed for
 * getEventActions() receives every such broadcast, keeps only those whose request URL equals its
 * own, and forwards them to its listener. When no listener is set, matching events are dropped.
 */
package com.belbelix.sdk.vast;

import android.content.Context;
import android.os.Bundle;

import com.belbelix.sdk.vast.util.VASTLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VastMediaLoadingEventSubscriber implements EventSubscriber {

    /**
     * The action strings must match exactly between publish and subscribe, because EventManager
     * looks subscribers up by equal action.
     */
    static final String ACTION_MEDIA_LOAD_COMPLETE =
            "com.belbelix.sdk.vast.action.media.load.complete";
    static final String ACTION_MEDIA_LOAD_ERROR =
            "com.belbelix.sdk.vast.action.media.load.error";

    /**
     * Bundle keys shared by the static senders and onReceive.
     */
    static final String KEY_REQUEST_URL = "request_url";
    static final String KEY_CACHE_URL = "cache_url";
    static final String KEY_ERROR_MESSAGE = "error_message";
    /**
     * Read-only list meant to be passed to EventManager.subscribe so one instance hears both
     * outcomes.
     */
    private static final List<String> EVENT_ACTIONS = Collections.unmodifiableList(
            Arrays.asList(ACTION_MEDIA_LOAD_COMPLETE, ACTION_MEDIA_LOAD_ERROR));

    /**
     * The only request URL this instance forwards; events for other URLs are ignored.
     */
    private final String requestUrl;
    private Listener mListener;

    public VastMediaLoadingEventSubscriber(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public static List<String> getEventActions() {
        return EVENT_ACTIONS;
    }

    public static void sendError(final Context context, final String requestUrl, final String errorMessage) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_REQUEST_URL, requestUrl);
        bundle.putString(KEY_ERROR_MESSAGE, errorMessage);
        EventManager.getInstance().publish(context, ACTION_MEDIA_LOAD_ERROR, bundle);
    }

    public static void sendLoaded(final Context context, final String requestUrl, final String cacheUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_REQUEST_URL, requestUrl);
        bundle.putString(KEY_CACHE_URL, cacheUrl);
        EventManager.getInstance().publish(context, ACTION_MEDIA_LOAD_COMPLETE, bundle);
    }

    @Override
    public void onReceive(Context context, String action, Bundle extras) {
        // A missing action or Bundle is logged and ignored rather than reaching the switch.
        if (action == null || extras == null) {
            VASTLog.d("VastMediaLoadingEventSubscriber received empty message");
            return;
        }

        String requestUrl;
        String cacheUrl;
        String errorMessage;
        switch (action) {
            case ACTION_MEDIA_LOAD_COMPLETE:
                if (mListener != null) {
                    requestUrl = extras.getString(KEY_REQUEST_URL);
                    // Every subscriber for these actions gets each broadcast, so this filter picks
                    // out its own. For example, with instances for "a" and "b", sendLoaded(ctx,
                    // "a", c) reaches only the "a" listener.
                    if (this.requestUrl.equals(requestUrl)) {
                        cacheUrl = extras.getString(KEY_CACHE_URL);
                        VASTLog.d("Vast media cached. Cache Url: " + cacheUrl);
                        // A completion event without a cache URL is reported to the listener as an
                        // error, not as a load.
                        if (cacheUrl == null) {
                            VASTLog.d("Vast media cache url is null. Request Url: " + requestUrl);
                            mListener.onError(requestUrl, "cache url is null");
                        } else {
                            mListener.onLoaded(requestUrl, cacheUrl);
                        }
                    }
                }
                break;
            case ACTION_MEDIA_LOAD_ERROR:
                if (mListener != null) {
                    requestUrl = extras.getString(KEY_REQUEST_URL);
                    if (this.requestUrl.equals(requestUrl)) {
                        errorMessage = extras.getString(KEY_ERROR_MESSAGE);
                        VASTLog.d("Vast media failed to cache. Request Url: " + requestUrl);
                        mListener.onError(requestUrl, errorMessage);
                    }
                }
                break;
            default:
                VASTLog.d("VastMediaLoadingEventSubscriber Unknown action [" + action + "]");
        }
    }

    /**
     * Can be replaced at any time; passing null makes later events be ignored.
     */
    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the outcome for the request URL, with either the cache URL or the error message
     * taken from the event Bundle.
     */
    public interface Listener {
        void onLoaded(String requestUrl, String cacheUrl);

        void onError(String requestUrl, String errorMessage);
    }
}
