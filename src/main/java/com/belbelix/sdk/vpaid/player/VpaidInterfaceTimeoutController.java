/*
 * Arms a timeout for each expected VPAID response on a TimeoutHandler and cancels it when the
 * matching callback arrives. start posts a message carrying a response code after timeoutMillis.
 * Each callback that subscribe registers removes the pending messages for its own code, so a
 * message that outlives the delay reaches the handler's listener as a timeout. Codes 0 to 5 pair
 * with the handshake, wrapper ready, loaded, started, stopped and linear change callbacks, and
 * stop discards everything still pending.
 */
package com.belbelix.sdk.vpaid.player;

import android.os.Message;

import com.belbelix.sdk.vpaid.VpaidJavascriptInterface;
import com.belbelix.sdk.vpaid.listeners.VpaidAdStateChangeListener;
import com.belbelix.sdk.vpaid.listeners.VpaidBridgeCallbackListener;
import com.belbelix.sdk.vpaid.listeners.VpaidHandshakeResultListener;

public class VpaidInterfaceTimeoutController implements VpaidAdStateChangeListener, VpaidBridgeCallbackListener, VpaidHandshakeResultListener {

    private final TimeoutHandler handler;
    private final long timeoutMillis;

    public VpaidInterfaceTimeoutController(TimeoutHandler timeoutHandler, long timeout) {
        this.handler = timeoutHandler;
        this.timeoutMillis = timeout;
    }


    @Override
    public void onAdInited() {
    }

    @Override
    public void onAdLinearChange(boolean linear) {
        // Becoming linear arms code 5 and becoming non-linear cancels it; every true call queues
        // one more message.
        if (linear) {
            start(5);
        } else {
            handler.removeMessages(5);
        }
    }

    @Override
    public void onAdLoaded() {
        handler.removeMessages(2);
    }

    @Override
    public void onAdSkipped(long position, long duration) {
    }

    @Override
    public void onAdStarted(long position, long duration) {
        handler.removeMessages(3);
    }

    @Override
    public void onAdStopped(long position, long duration) {
        handler.removeMessages(4);
    }

    @Override
    public void onAdUserClose(long position, long duration) {
    }

    @Override
    public void onHandshakeVersionResult(String version) {
        handler.removeMessages(0);
    }

    @Override
    public void onWrapperReady() {
        handler.removeMessages(1);
    }

    public void setListener(TimeoutListener listener) {
        this.handler.setListener(listener);
    }

    public void start(int message) {
        // A zero or negative timeout turns timeouts off entirely: nothing is posted, so no
        // response can ever time out.
        if (timeoutMillis > 0) {
            final Message msg = handler.obtainMessage(message);
            handler.sendMessageDelayed(msg, timeoutMillis);
        }
    }

    public void stop() {
        // Passing null removes every pending message and callback on the handler, not only the
        // timeout codes.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Call this before the responses can arrive, or they will not cancel their pending timeouts.
     */
    public void subscribe(VpaidJavascriptInterface javascriptInterface) {
        javascriptInterface.addBridgeCallbackListener(this);
        javascriptInterface.addAdStateChangeListener(this);
        javascriptInterface.addHandshakeResultListener(this);
    }
}
