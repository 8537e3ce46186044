/*
 * Shows a non-cancelable dialog that asks the "payWithCrypto" Parse Cloud function for a payment
 * address and amount for one coin, then replaces a progress view with a QR code of the address and
 * a message. The request starts in onCreate and the instance is retained, so the reply can arrive
 * before or after the dialog's views exist. updateView is called both from onCreateDialog and from
 * the reply callback, and it does nothing while the views are unbound. The buttons copy the
 * address to the clipboard and, when the coin has a payment URL form, open that URI.
 */
package com.valrovel.liveflix.iab.gateways.crypto;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valrovel.liveflix.s.R;
import com.valrovel.liveflix.utils.DimenUtils;
import com.valrovel.liveflix.utils.UrlExtensionsKt;
import com.valrovel.liveflix.utils2.CryptoUtils;
import com.parse.ParseCloud;

import java.util.HashMap;
import java.util.Map;

import net.glxn.qrgen.android.QRCode;

import st.lowlevel.layout.SwitchViewLayout;

public class CryptoPaymentDialog extends DialogFragment {

    @BindView(R.id.switchLayout) SwitchViewLayout mSwitchLayout;
    @BindView(R.id.imageQr) ImageView mImageCode;
    @BindView(R.id.textAmount) TextView mTextAmount;

    /**
     * Default coin used when no argument overrides it; it feeds the title, the message, the
     * payment URI and the cloud request.
     */
    String coin = "BTC";

    /**
     * Address and amount stay null until the cloud reply arrives; a null address keeps the
     * progress view showing.
     */
    private String address;
    private String amount;


    private void copyAddress() {
        // Pressing the copy button before the address arrives leaves the clipboard unchanged.
        if (!TextUtils.isEmpty(address)) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Address", address);
            clipboard.setPrimaryClip(clip);
        }
    }


    private void onWalletClick(MaterialDialog dialog, DialogAction action) {
        payWithWallet();
    }


    private void updateView(boolean animate) {
        if (mSwitchLayout == null) {
            return;
        }

        // Keep showing progress until the payment address has been received
        if (address == null) {
            mSwitchLayout.switchView(R.id.progress, animate);
        } else {
            // The QR code encodes only the bare address, not the amount; the amount appears only
            // in the message text.
            mImageCode.setImageBitmap(createQrCode());
            mTextAmount.setText(getMessage());
            mSwitchLayout.switchView(com.parse.ui.R.id.content, animate);
        }
    }


    private String getMessage() {
        return getString(R.string.pay_crypto_message, address, amount, coin);
    }


    private void onCopyClick(MaterialDialog dialog, DialogAction action) {
        copyAddress();
    }


    private String getPaymentUri() {
        // Both values must be present; otherwise null is returned and payWithWallet opens nothing.
        if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(amount)) {
            return CryptoUtils.getPaymentUrl(coin, address, amount);
        }

        return null;
    }


    private Bitmap createQrCode() {
        // 200 dp converted to pixels, used for both sides of a square bitmap.
        int size = DimenUtils.dpToPx(getContext(), 200.0F);
        return QRCode.from(address).withSize(size, size).bitmap();
    }


    private String getTitle() {
        return getString(R.string.pay_crypto_title, coin);
    }


    private boolean canPayWithWallet() {
        return CryptoUtils.hasPaymentUrl(coin);
    }


    private void payWithWallet() {
        String uri = getPaymentUri();

        if (!TextUtils.isEmpty(uri)) {
            UrlExtensionsKt.openUrl(getContext(), uri);
        }
    }


    private void requestAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("coin", coin);

        ParseCloud.callFunctionInBackground("payWithCrypto", map, this::onAddressLoaded);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, onCreate is not run again when the dialog is recreated after
        // a configuration change, so address and amount are kept and the cloud request is not
        // repeated.
        setRetainInstance(true);
        requestAddress();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                .cancelable(false)
                .customView(R.layout.dialog_pay_crypto, true)
                .positiveText(R.string.copy_address)
                .onPositive(this::onCopyClick)
                .title(getTitle());

        // The wallet button is added only for coins that CryptoUtils reports as having a payment
        // URL form.
        if (canPayWithWallet()) {
            builder.neutralText(R.string.pay_with_wallet);
            builder.onNeutral(this::onWalletClick);
        }


        MaterialDialog dialog = builder.build();
        // Binding happens before updateView, so the first call can show the QR code at once if the
        // reply has already arrived.
        ButterKnife.bind(this, dialog.getCustomView());

        updateView(false);
        return dialog;
    }


    protected void onAddressLoaded(Map<String, String> map, Exception e) {
        // Any error closes the dialog without a message. On success the map's "address" and
        // "amount" entries are stored and the view switches with animation.
        if (e != null) {
            dismissAllowingStateLoss();
        } else {
            address = map.get("address");
            amount = map.get("amount");
            updateView(true);
        }
    }

}
