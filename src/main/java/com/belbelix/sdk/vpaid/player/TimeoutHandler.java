/*
 * Delivers delayed timeout messages on this handler's looper to one listener, passing a message
 * code on only when it is in ExpectedVpaidResponse.Values.
 */
package com.belbelix.sdk.vpaid.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class TimeoutHandler extends Handler {

    private TimeoutListener listener;

    public TimeoutHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Reading the field once into a local means the null check and the call use the same
        // reference, even if setListener runs in between.
        final TimeoutListener timeoutListener = listener;
        if (timeoutListener != null && ExpectedVpaidResponse.Values.contains(msg.what)) {
            timeoutListener.onTimeout(msg.what);
        }
    }

    public void setListener(TimeoutListener listener) {
        this.listener = listener;
    }
}
