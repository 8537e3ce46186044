/* Stand-in for the PayPal Android SDK (not served here): what PayPal returns for an authorised
 * payment. */
package com.paypal.android.sdk.payments;

public final class ProofOfPayment {

    private final String authorizationId;

    ProofOfPayment(String authorizationId) {
        this.authorizationId = authorizationId;
    }

    public String getAuthorizationId() {
        return authorizationId;
    }
}
