/*
 * Walks the remove-ads flow from the drawer, through the gateway list, to the PayPal and crypto
 * payment dialogs, and checks that no path makes the user premium here. removeAds, gateways and
 * payWith chain in that order, each returning the dialog the next step needs, with PlayTest
 * supplying the fragment lookup and action taps. The PayPal tests catch the activity started for
 * result and feed results back into the main activity: one from the SDK's own screen and one built
 * by hand. The crypto tests read the dialog's text, decode its QR bitmap with ZXing and press its
 * buttons.
 */
package com.valrovel.liveflix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.valrovel.liveflix.activities.MainActivity;
import com.valrovel.liveflix.iab.BillingState;
import com.valrovel.liveflix.iab.dialogs.IabDialog;
import com.valrovel.liveflix.iab.dialogs.IabGatewaysDialog;
import com.valrovel.liveflix.iab.gateways.crypto.CryptoPaymentDialog;
import com.valrovel.liveflix.s.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Removing ads: the drawer's item, the gateways, PayPal and crypto payments; none makes the user
 * premium here.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Taps the drawer's "Remove ads" and returns the dialog that opens.
     */
    static IabDialog removeAds(MainActivity main) throws InterruptedException {
        // Opening the drawer first puts its Remove ads item on screen for the click.
        AppStart.toggleDrawer(main);
        AppStart.click(main, "Remove ads");
        return PlayTest.shownFragment(main, IabDialog.class);
    }

    /**
     * From the remove-ads dialog's OK to the gateway list.
     */
    static IabGatewaysDialog gateways(MainActivity main, IabDialog dialog) throws InterruptedException {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return PlayTest.shownFragment(main, IabGatewaysDialog.class);
    }

    /**
     * Picks the coin in the gateway list and waits for the payment dialog to show the backend's
     * address.
     */
    static CryptoPaymentDialog payWith(MainActivity main, IabGatewaysDialog gateways, String coin) throws InterruptedException {
        PlayTest.tapAction(gateways, coin);
        CryptoPaymentDialog dialog = PlayTest.shownFragment(main, CryptoPaymentDialog.class);
        // The amount text stays empty until the backend answers, so a non-empty text shows the
        // payment content is in place.
        AppRule.waitFor(() -> dialog.getDialog() != null && ((TextView) dialog.getDialog().findViewById(R.id.textAmount)).length() > 0);
        return dialog;
    }

    @Test
    public void removeAdsItemListsPaypalAndTheCoins() throws Exception {
        MainActivity main = AppRule.launch();
        IabDialog dialog = removeAds(main);
        assertTrue(AppStart.texts(dialog.getDialog().getWindow().getDecorView()).contains("Pay once to remove all ads"));

        String list = AppStart.texts(gateways(main, dialog).getDialog().getWindow().getDecorView());
        // The gateways close the list in this order, PayPal first; the whole list text is the
        // failure message.
        assertTrue(list, list.endsWith("[PayPal] [Bitcoin] [Bitcoin Cash] [Ethereum] [Ripple] [Litecoin] [Dash] [Monero]"));
    }

    @Test
    public void paypalStartsWithTheConfigPriceAndCancelledStaysUnpaid() throws Exception {
        MainActivity main = AppRule.launch();
        PlayTest.tapAction(gateways(main, removeAds(main)), "PayPal");

        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The PayPal screen must be started for result under code 600; receiveResult below matches
        // the result to this request by its intent.
        assertEquals(600, started.requestCode);
        assertEquals(PaymentActivity.class.getName(), started.intent.getComponent().getClassName());
        PayPalPayment payment = started.intent.getParcelableExtra("com.paypal.android.sdk.payment");
        // Amount, currency and description are read from the payment's JSON and joined with
        // spaces, so a mismatch in any of them shows in one string.
        assertEquals("2.99 USD Premium", payment.toJSONObject().getString("amount") + " "
                + payment.toJSONObject().getString("currency_code") + " " + payment.toJSONObject().getString("short_description"));

        // Building the PayPal activity from the same intent runs its setup; it finishes at once
        // here, and its result code and intent are what the main activity then receives.
        Activity screen = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        // Idling the main looper runs the result handling before the checks that no toast appeared
        // and the user is still unpaid.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(BillingState.isPremium());
    }

    @Test
    public void paypalConfirmationThatTheBackendRefusesStaysUnpaid() throws Exception {
        MainActivity main = AppRule.launch();
        PlayTest.tapAction(gateways(main, removeAds(main)), "PayPal");
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;

        // the test's own confirmation: a payment PayPal authorised
        Parcel parcel = Parcel.obtain();
        ((PayPalPayment) request.getParcelableExtra("com.paypal.android.sdk.payment")).writeToParcel(parcel, 0);
        // The parcel gets the payment and then a string for CREATOR to read back;
        // setDataPosition(0) rewinds it, since reading would otherwise start past the written
        // data.
        parcel.writeString("AUTH-1");
        parcel.setDataPosition(0);
        Intent result = new Intent().putExtra("com.paypal.android.sdk.paymentConfirmation", PaymentConfirmation.CREATOR.createFromParcel(parcel));
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);

        // The refusal shows only once the backend has answered, so the toast is awaited rather
        // than checked at once.
        AppRule.waitFor(() -> "The purchase could not be completed.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(BillingState.isPremium());
    }

    @Test
    public void cryptoDialogShowsTheBackendsAddressAsQrCodeToCopyOrPayWithWallet() throws Exception {
        MainActivity main = AppRule.launch();
        CryptoPaymentDialog bitcoin = payWith(main, gateways(main, removeAds(main)), "Bitcoin");
        // The address and amount the backend answers for Bitcoin; the text, the QR code and the
        // wallet URI must all carry them.
        String address = "1StandInBackendBitcoinAddressXyz";
        // the content, which replaced the progress, shows what the backend answered
        assertTrue(AppStart.texts(bitcoin.getDialog().getWindow().getDecorView()).contains("[Pay with BTC] [Send 0.00005 BTC to this address:\n"
                + address + "\nAds are removed once the payment is confirmed.]"));
        // The QR image must hold the address alone.
        assertEquals(address, decode(bitcoin));

        ((AlertDialog) bitcoin.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling lets the neutral button's work finish before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bitcoin:" + address + "?amount=0.00005", shadowOf(main).getNextStartedActivity().getDataString());

        CryptoPaymentDialog ether = payWith(main, gateways(main, removeAds(main)), "Ethereum");
        address = "0xStandInBackendEthereumAddress000000000";
        assertEquals(address, decode(ether));
        assertTrue(text(ether).startsWith("Send 0.0011 ETH"));
        // no payment URI for an Ethereum wallet: no such button
        AlertDialog dialog = (AlertDialog) ether.getDialog();
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the copy from the positive button reach the clipboard before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(BillingState.isPremium());
    }

    @Test
    public void coinTheBackendRefusesClosesTheDialog() throws Exception {
        MainActivity main = AppRule.launch();
        PlayTest.tapAction(gateways(main, removeAds(main)), "Monero");
        // Committing the pending transaction first lets shownFragment find the dialog before the
        // backend's refusal removes it.
        main.getSupportFragmentManager().executePendingTransactions();
        CryptoPaymentDialog dialog = PlayTest.shownFragment(main, CryptoPaymentDialog.class);
        // The refusal closes the dialog, so the wait ends once it is no longer added.
        AppRule.waitFor(() -> !dialog.isAdded());
        assertFalse(BillingState.isPremium());
    }

    private static String text(CryptoPaymentDialog dialog) {
        return ((TextView) dialog.getDialog().findViewById(R.id.textAmount)).getText().toString();
    }

    private static String decode(CryptoPaymentDialog dialog) throws Exception {
        // The QR view must hold a BitmapDrawable; its pixels are copied row by row, stride w, into
        // one array for ZXing's luminance source, and the reader throws when it finds no code.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) dialog.getDialog().findViewById(R.id.imageQr)).getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
