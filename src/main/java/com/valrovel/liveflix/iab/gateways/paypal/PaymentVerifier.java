/*
 * Sends a PayPal payment confirmation to the "payWithPaypal" Parse Cloud function, shows a
 * non-cancelable progress dialog while the call runs, and reports success or failure to a single
 * callback. setCallback must be called before verify, or the result is dropped.
 */
package com.valrovel.liveflix.iab.gateways.paypal;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.valrovel.liveflix.dialogs.TaskDialog;
import com.valrovel.liveflix.s.R;
import com.parse.ParseCloud;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.util.HashMap;
import java.util.Map;

import pw.ioob.utils.extensions.DialogFragmentKt;

public class PaymentVerifier {

    private VerifyCallback callback;
    private TaskDialog dialog;


    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }


    private void showDialog(FragmentActivity activity) {
        dialog = TaskDialog.create(activity, 0, R.string.purchase_finishing);
        dialog.setCancelable(false);
        DialogFragmentKt.showAllowingStateLoss(dialog, activity);
    }


    public PaymentVerifier setCallback(VerifyCallback callback) {
        this.callback = callback;
        return this;
    }


    public void verify(FragmentActivity activity, Intent data) {
        PaymentConfirmation confirmation = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");

        // Without a confirmation the result is reported as a failure at once, and no dialog is
        // shown.
        if (confirmation == null) {
            onVerified(null, new Exception());
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("authorizationId", confirmation.getProofOfPayment().getAuthorizationId());
            map.put("payment", confirmation.getPayment().toJSONObject().toString());

            showDialog(activity);

            ParseCloud.callFunctionInBackground("payWithPaypal", map, this::onVerified);
        }
    }


    /**
     * Success means only that the cloud call returned no exception; the returned object is
     * ignored. dismissDialog also handles the path where no dialog was ever shown.
     */
    protected void onVerified(Object object, Exception e) {
        dismissDialog();
        if (callback != null) {
            callback.onResult(e == null);
        }
    }


    public interface VerifyCallback {
        void onResult(boolean success);
    }

}
