package com.valrovel.liveflix.iab.gateways.bases;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * A way to pay for premium: it starts its payment from the screen, and may claim the screen's
 * activity results.
 */
public abstract class IabGateway {

    /**
     * Returns false when the payment could not be started.
     */
    public abstract boolean start(FragmentActivity activity);


    /**
     * Returns true when the result is this gateway's; a gateway that starts no activity claims none.
     */
    public boolean onActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
