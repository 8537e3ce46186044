package com.belbelix.sdk.network;

import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Message agent responsible to send {@link Request} to the {@link RequestHandler}.
 */
public class CallbackMessageAgent {

    private final RequestHandler requestHandler;

    public CallbackMessageAgent(@NonNull RequestHandler requestHandler) {
        this.requestHandler = requestHandler;
    }

    /**
     * Removes the complete listener and quits the looper of the handler.
     */
    public void destroy() {
        //remove listener
        requestHandler.setOnCompleteListener(null);

        // The listener is removed first. quit() then ends the loop without handling the messages
        // still queued.
        final Looper looper = requestHandler.getLooper();
        if (looper != null) {
            looper.quit();
        }
    }

    /**
     * Allows you to remove all the messages from the queue in the handler.
     */
    public void removeMessages() {
        // A null token removes every pending callback and message, whatever its type.
        requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Send a {@link Request} to the {@link RequestHandler}.
     *
     * @param type    the type of the message as int, check {@link RequestHandler} for
     *                available message types.
     * @param request the request to be send to the {@link RequestHandler}.
     */
    public void sendMessage(int type, Request request) {
        // The type becomes Message.what and the request becomes Message.obj.
        requestHandler.sendMessage(requestHandler.obtainMessage(type, request));
    }
}
