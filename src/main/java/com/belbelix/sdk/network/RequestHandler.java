/*
 * Runs queued network requests on the looper passed to the constructor. Each Message carries a
 * Request in obj and a caller-chosen id in arg1. handleMessage executes the request with the HTTP
 * client; an IOException re-posts it with a RetryStrategy delay while the strategy deems that
 * delay recoverable. The optional listener receives the id once, when the message's work ends with
 * no retry pending. The Context is held weakly, so queued work is dropped once it is cleared.
 */
package com.belbelix.sdk.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.network.http.HttpClient;
import com.belbelix.sdk.network.parser.ResponseParsingException;

import java.io.IOException;
import java.lang.ref.WeakReference;

public final class RequestHandler extends Handler {

    @Nullable
    private OnCompleteListener listener;

    final private WeakReference<Context> contextRef;
    final private HttpClient httpClient;

    public RequestHandler(final Context context, Looper looper, HttpClient httpClient) {
        super(looper);

        this.contextRef = new WeakReference<>(context);
        this.httpClient = httpClient;
    }

    @Override
    public void handleMessage(Message msg) {

        final Context context = contextRef.get();

        // Returns before the try block, so a cleared Context also skips the listener notification
        // in finally.
        if (context == null) {
            Logger.error("Failed to send network request. Context reference is cleared");
            return;
        }

        boolean retryScheduled = false;
        Request request = null;

        try {

            request = (Request) msg.obj;
            if (request == null) {
                // The return still passes through finally, so the listener is told this id is
                // complete.
                return;
            }

            if (request.numFailures > 0) {
                Logger.debug(request.numFailures + " attempt to resend request");
            }

            request.execute(context, httpClient);

        } catch (ServerException e) {

            Logger.debug(e.getMessage());

        } catch (ResponseParsingException e) {

            Logger.error(e.getMessage());

        } catch (IOException e) {
            Logger.error("Failed to send network request", e);

            // The delay depends on how many attempts have already failed, and the count is raised
            // before re-posting so the next failure gets the next delay.
            final long nextAttempt = RetryStrategy.getOffsetMillis(request.numFailures);
            Logger.debug("Next attempt will be in " + nextAttempt / 1000 + " seconds");

            if (RetryStrategy.isRecoverable(nextAttempt)) {
                request.numFailures++;
                // A fresh Message is needed because the Looper recycles the current one after this
                // method returns. It keeps msg.arg1, so the retry reports under the same id.
                sendMessageDelayed(obtainMessage(msg.arg1, request), nextAttempt);
                retryScheduled = true;
            }

        } finally {

            // Suppressed while a retry is pending, so the listener hears about each id only after
            // its last attempt.
            if (!retryScheduled && listener != null) {
                listener.onComplete(msg.arg1);
            }

        }
    }

    /**
     * Packs the caller's id into arg1 and the request into obj, the layout handleMessage expects.
     */
    public Message obtainMessage(int id, Request request) {
        final Message msg = obtainMessage();
        msg.arg1 = id;
        msg.obj = request;

        return msg;
    }

    public void setOnCompleteListener(@Nullable OnCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnCompleteListener {

        void onComplete(int messageId);
    }
}
