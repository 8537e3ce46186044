/*
 * Runs a PayPal premium purchase. It reads price, currency, name and client id from the
 * "paypal_premium" Parse config entry and launches the PayPal payment activity with request code
 * 600. On an OK result it hands the returned data to PaymentVerifier, which reports back through
 * onResult. A success marks the purchase in BillingState and shows a toast, while a failure only
 * shows a toast. The gateway creates a fresh instance to handle the result, so nothing but the
 * activity carries over from start to result.
 */
package com.valrovel.liveflix.iab.gateways.paypal;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.valrovel.liveflix.iab.BillingState;
import com.valrovel.liveflix.s.R;
import com.valrovel.liveflix.utils.IntentExtensionsKt;
import com.valrovel.liveflix.utils2.SafeCallable;
import com.parse.ParseConfig;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;

import org.json.JSONObject;

public class PayPalFlow implements PaymentVerifier.VerifyCallback {

    private FragmentActivity activity;


    public PayPalFlow(FragmentActivity activity) {
        this.activity = activity;
    }


    private JSONObject loadPaypalConfig() {
        return ParseConfig.getCurrentConfig().getJSONObject("paypal_premium");
    }


    private PayPalConfiguration buildConfig(JSONObject config) throws Exception {
        String clientId = config.getString("clientId");

        return new PayPalConfiguration()
                .clientId(clientId)
                .environment("live");
    }


    private PayPalPayment buildPayment(JSONObject config) throws Exception {
        double price = config.getDouble("price");
        // Currency falls back to USD when the config omits it; price and name are required, and
        // the JSONObject getters throw if either is missing.
        String currency = config.optString("currency", "USD");
        String name = config.getString("name");

        // The payment is created with the "authorize" intent; PaymentVerifier later sends the
        // resulting authorization id to the server.
        return new PayPalPayment(BigDecimal.valueOf(price), currency, name, "authorize");
    }


    public Intent createIntent() throws Exception {
        JSONObject config = loadPaypalConfig();

        return new Intent(activity, PaymentActivity.class)
                .putExtra("com.paypal.android.sdk.payment", buildPayment(config))
                .putExtra("com.paypal.android.sdk.paypalConfiguration", buildConfig(config));
    }


    @Override
    public void onResult(boolean success) {
        if (success == false) {
            Toast.makeText(activity, R.string.purchase_failed, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.purchase_success, Toast.LENGTH_LONG).show();
            BillingState.setPurchased(true, true);
        }
    }


    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for the PayPal request are consumed even when the payment was not completed
        switch (requestCode) {
            case 600: {
                // Only RESULT_OK starts verification; a cancelled or failed payment ends with no
                // message.
                switch (resultCode) {
                    case Activity.RESULT_OK: {
                        new PaymentVerifier()
                                .setCallback(this)
                                .verify(activity, data);
                        break;
                    }
                }
                return true;
            }

            default:
                return false;
        }
    }


    public boolean startPayment() {
        // A null intent, the fallback passed to SafeCallable, makes startPayment return false
        // without launching anything.
        Intent intent = SafeCallable.call(this::createIntent, null);
        return intent != null && IntentExtensionsKt.startActivityForResult(intent, activity, 600);
    }

}
