/* Stand-in for the PayPal Android SDK (not served here): the payment asked for. */
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the amount, currency, description and intent are held here, while the SDK's payment also
 * takes items, details, an invoice number and a custom field, and checks itself through
 * isProcessable, which this stub lacks.
 */
public final class PayPalPayment implements Parcelable {

    private final BigDecimal amount;
    private final String currencyCode, shortDescription, paymentIntent;

    public PayPalPayment(BigDecimal amount, String currencyCode, String shortDescription, String paymentIntent) {
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.shortDescription = shortDescription;
        this.paymentIntent = paymentIntent;
    }

    public JSONObject toJSONObject() {
        try {
            return new JSONObject()
                    .put("amount", amount.toPlainString())
                    .put("currency_code", currencyCode)
                    .put("short_description", shortDescription)
                    .put("intent", paymentIntent);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount.toPlainString());
        dest.writeString(currencyCode);
        dest.writeString(shortDescription);
        dest.writeString(paymentIntent);
    }

    public static final Creator<PayPalPayment> CREATOR = new Creator<PayPalPayment>() {
        @Override
        public PayPalPayment createFromParcel(Parcel in) {
            return new PayPalPayment(new BigDecimal(in.readString()), in.readString(), in.readString(), in.readString());
        }

        @Override
        public PayPalPayment[] newArray(int size) {
            return new PayPalPayment[size];
        }
    };
}
