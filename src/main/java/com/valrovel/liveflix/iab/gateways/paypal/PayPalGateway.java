/*
 * Connects the gateway interface to PayPalFlow, creating a new flow for each call.
 * onActivityResult returns true only for the PayPal request code, so other results pass through.
 */
package com.valrovel.liveflix.iab.gateways.paypal;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.valrovel.liveflix.iab.gateways.bases.IabGateway;

public class PayPalGateway extends IabGateway {

    @Override
    public boolean start(FragmentActivity activity) {
        return new PayPalFlow(activity).startPayment();
    }


    @Override
    public boolean onActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        return new PayPalFlow(activity).onActivityResult(requestCode, resultCode, data);
    }

}
