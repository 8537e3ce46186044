/*
 * Offers ad removal through a chain of dialogs and keeps the payment gateways that activity
 * results are routed to. showDialog opens the first dialog. The host activity must pass its
 * onActivityResult calls to handleActivityResult so that a gateway can claim them. The gateway
 * list lives in the companion object, so every instance shares it.
 */
package com.valrovel.liveflix.iab

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.valrovel.liveflix.iab.dialogs.IabDialog
import com.valrovel.liveflix.iab.gateways.paypal.PayPalGateway
import com.valrovel.liveflix.iab.gateways.crypto.CryptoGateway
import com.valrovel.liveflix.iab.items.IabGatewayItem
import com.valrovel.liveflix.s.R
import com.mikepenz.fontawesome_typeface_library.FontAwesome
import com.mikepenz.foundation_icons_typeface_library.FoundationIcons
import pw.ioob.utils.extensions.showAllowingStateLoss

class IabPayment(private val activity: FragmentActivity) {


    fun showDialog() {
        IabDialog().showAllowingStateLoss(activity)
    }


    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // map builds the whole gateway list first, then any stops at the first gateway that
        // returns true, so gateways later in GATEWAYS never see a result an earlier one claimed;
        // false means no gateway claimed it.
        return GATEWAYS.map { it.gateway }.any { it.onActivityResult(activity, requestCode, resultCode, data) }
    }


    companion object {
        val GATEWAYS = mutableListOf(
                IabGatewayItem(PayPalGateway()).withIcon(FontAwesome.Icon.faw_paypal).withName("PayPal"),
                IabGatewayItem(CryptoGateway("BTC")).withIcon(FoundationIcons.Icon.fou_bitcoin).withName("Bitcoin"),
                IabGatewayItem(CryptoGateway("BCH")).withIcon(R.drawable.ic_bcash).withName("Bitcoin Cash"),
                IabGatewayItem(CryptoGateway("ETH")).withIcon(R.drawable.ic_ethereum).withName("Ethereum"),
                IabGatewayItem(CryptoGateway("XRP")).withIcon(R.drawable.ic_ripple).withName("Ripple"),
                IabGatewayItem(CryptoGateway("LTC")).withIcon(R.drawable.ic_litecoin).withName("Litecoin"),
                IabGatewayItem(CryptoGateway("DASH")).withIcon(R.drawable.ic_dash).withName("Dash"),
                IabGatewayItem(CryptoGateway("XMR")).withIcon(R.drawable.ic_monero).withName("Monero")
        )
    }
}
