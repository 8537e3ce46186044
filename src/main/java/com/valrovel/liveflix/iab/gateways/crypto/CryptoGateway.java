/*
 * Starts a cryptocurrency payment by showing the payment dialog for the coin given at
 * construction, even after the activity's state is saved, and always reports the start as
 * successful.
 */
package com.valrovel.liveflix.iab.gateways.crypto;

import androidx.fragment.app.FragmentActivity;

import com.valrovel.liveflix.iab.gateways.bases.IabGateway;

import pw.ioob.utils.extensions.DialogFragmentKt;

public class CryptoGateway extends IabGateway {

    private String coin;


    public CryptoGateway(String coin) {
        this.coin = coin;
    }


    @Override
    public boolean start(FragmentActivity activity) {
        DialogFragmentKt.showAllowingStateLoss(CryptoPaymentDialog_.builder().coin(coin).build(), activity);
        return true;
    }

}
