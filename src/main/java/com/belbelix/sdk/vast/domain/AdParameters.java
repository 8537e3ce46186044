/*
 * Holds the AdParameters text of a creative and its xmlEncoded flag, parsed from XML and passed
 * between Android components as a Parcelable. toVpaidCreativeData wraps the raw text in a
 * JavaScript object literal that stringifies it. The builder returns null for missing or empty
 * text, so instances built from XML always carry non-empty parameters.
 */
package com.belbelix.sdk.vast.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.vast.util.ParcelUtils;

import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdParameters implements Parcelable {

    /**
     * The text is inserted as is. For example, adParameters {"skip":5} becomes {'AdParameters':
     * JSON.stringify({"skip":5})}.
     */
    private static final String VPAID_CREATIVE_DATA_TEMPLATE = "{'AdParameters': JSON.stringify(%s)}";
    public static final Creator<AdParameters> CREATOR = new ParcelableCreator();

    final String adParameters;
    final boolean xmlEncoded;

    private AdParameters(@NonNull String adParameters,
                         boolean xmlEncoded) {
        this.adParameters = adParameters;
        this.xmlEncoded = xmlEncoded;
    }

    protected AdParameters(Parcel in) {
        // Fields must be read in the order writeToParcel writes them: the string first, then the
        // flag.
        adParameters = ParcelUtils.readString(in, "");
        xmlEncoded = ParcelUtils.readBoolean(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeString(dest, adParameters);
        ParcelUtils.writeBoolean(dest, xmlEncoded);
    }

    @NonNull
    Builder newBuilder() {
        return new Builder(this);
    }

    @NonNull
    public String toVpaidCreativeData() {
        // Locale.US keeps the output the same whatever the device locale.
        return String.format(Locale.US, VPAID_CREATIVE_DATA_TEMPLATE, adParameters);
    }

    static class Builder {
        private String adParameters;
        private boolean xmlEncoded;

        Builder() {
        }

        Builder(@NonNull AdParameters adParameters) {
            this.adParameters = adParameters.adParameters;
            this.xmlEncoded = adParameters.xmlEncoded;
        }

        Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            parser.require(XmlPullParser.START_TAG, null, "AdParameters");

            // Anything other than an explicit true, including a missing attribute, leaves the flag
            // false.
            xmlEncoded = Boolean.TRUE.equals(XmlParser.parseBooleanAttribute(parser, "xmlEncoded"));
            this.adParameters = XmlParser.parseText(parser);

            // Throws unless reading the text left the parser on the closing AdParameters tag.
            parser.require(XmlPullParser.END_TAG, null, "AdParameters");
        }

        @Nullable
        AdParameters build() {
            if (TextUtils.isEmpty(adParameters)) {
                return null;
            }

            return new AdParameters(
                    adParameters,
                    xmlEncoded
            );
        }
    }

    private static class ParcelableCreator implements Creator<AdParameters> {
        @Override
        public AdParameters createFromParcel(Parcel source) {
            return new AdParameters(source);
        }

        @Override
        public AdParameters[] newArray(int size) {
            return new AdParameters[size];
        }
    }
}
