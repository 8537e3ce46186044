package com.belbelix.sdk.mraid;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * A {@link BroadcastReceiver} used to receive events from the MRAID interstitial
 */
@SuppressLint("Registered")
public class MRAIDBroadcastReceiver extends BroadcastReceiver {

    /**
     * Action representing an interstitial click event
     */
    private static final String ACTION_INTERSTITIAL_CLICK = "com.belbelix.action.interstitial.click";

    /**
     * Action representing an interstitial error event
     */
    private static final String ACTION_INTERSTITIAL_ERROR = "com.belbelix.action.interstitial.error";

    /**
     * Action representing an interstitial hide event
     */
    private static final String ACTION_INTERSTITIAL_HIDE = "com.belbelix.action.interstitial.hide";

    /**
     * Action representing an interstitial show event
     */
    private static final String ACTION_INTERSTITIAL_SHOW = "com.belbelix.action.interstitial.show";

    /**
     * The {@link Context} in which this {@link BroadcastReceiver} is registered
     */
    private Context context;

    /**
     * A {@link Listener} interface implemented by interstitial ad units in order to listen for such events
     */
    private final Listener listener;

    /**
     * Prepare the broadcast receiver by registering it on a {@link Context}
     *
     * @param context  that this receiver is registered to
     * @param listener to be notified when an event happens
     */
    public MRAIDBroadcastReceiver(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;

        final IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_INTERSTITIAL_SHOW);
        filter.addAction(ACTION_INTERSTITIAL_HIDE);
        filter.addAction(ACTION_INTERSTITIAL_CLICK);
        filter.addAction(ACTION_INTERSTITIAL_ERROR);
        // Registration happens here; since the intents carry no target, every registered instance
        // receives every interstitial action until unregister() is called.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    private static void broadcastAction(Context context, String action) {
        // LocalBroadcastManager delivers only within this process.
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .sendBroadcast(new Intent(action));
    }

    static void broadcastClick(Context context) {
        broadcastAction(context, ACTION_INTERSTITIAL_CLICK);
    }

    static void broadcastError(Context context) {
        broadcastAction(context, ACTION_INTERSTITIAL_ERROR);
    }

    static void broadcastHide(Context context) {
        broadcastAction(context, ACTION_INTERSTITIAL_HIDE);
    }

    static void broadcastShow(Context context) {
        broadcastAction(context, ACTION_INTERSTITIAL_SHOW);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener every event is dropped.
        if (listener == null) {
            return;
        }

        // The context argument is not used; actions other than the four registered ones are
        // ignored.
        final String action = intent.getAction();
        if (ACTION_INTERSTITIAL_SHOW.equals(action)) {
            listener.mraidInterstitialShow();
        } else if (ACTION_INTERSTITIAL_HIDE.equals(action)) {
            listener.mraidInterstitialHide();
        } else if (ACTION_INTERSTITIAL_CLICK.equals(action)) {
            listener.mraidInterstitialClick();
        } else if (ACTION_INTERSTITIAL_ERROR.equals(action)) {
            listener.mraidInterstitialError();
        }
    }

    /**
     * Unregisters this {@link BroadcastReceiver} from the {@link Context} provided in the constructor.
     */
    public void unregister() {
        // A null context marks this receiver as already unregistered, so repeated calls do
        // nothing.
        if (this.context != null) {
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this);
            this.context = null;
        }
    }

    /**
     * A {@link Listener} interface implemented by interstitial ad units in order to listen for such events
     */
    public interface Listener {

        void mraidInterstitialClick();

        void mraidInterstitialError();

        void mraidInterstitialHide();

        void mraidInterstitialShow();
    }
}
