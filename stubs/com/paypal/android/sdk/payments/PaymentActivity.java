/* Stand-in for the PayPal Android SDK (not served here): the payment screen. Billing answers unpaid
 * here: it finishes at once with RESULT_CANCELED and no confirmation. */
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.os.Bundle;

public final class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
