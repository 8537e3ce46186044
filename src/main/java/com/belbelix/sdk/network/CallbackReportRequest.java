/*
 * A queued request that hits a single callback URL and is Parcelable, so it can be handed between
 * components and rebuilt. The URL is its only state: withUrl sets it, writeToParcel stores it and
 * the private Parcel constructor reads it back in the same order. The response body is ignored,
 * and only the status code decides success.
 */
package com.belbelix.sdk.network;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.network.http.HttpClient;
import com.belbelix.sdk.network.http.HttpRequest;
import com.belbelix.sdk.network.http.HttpResponse;
import com.belbelix.sdk.vast.util.ParcelUtils;

import java.io.IOException;

public class CallbackReportRequest extends Request implements Parcelable {


    private String url;

    public CallbackReportRequest() {

    }

    private CallbackReportRequest(Parcel in) {
        this.url = ParcelUtils.readString(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void execute(@NonNull Context context, @NonNull HttpClient httpClient) throws IOException {

        // A missing or empty URL is logged and treated as done, not as a failure, so no
        // IOException is thrown.
        if (TextUtils.isEmpty(url)) {
            Logger.warn("CallbackReportRequest | [url] is empty");
            return;
        }

        Logger.debug("CallbackReportRequest | Triggering callback url [" + url + "]");

        final HttpRequest httpRequest = new HttpRequest.Builder()
                .setUrl(url)
                .build();

        final HttpResponse httpResponse = httpClient.execute(httpRequest);
        final int statusCode = httpResponse.getStatusCode();

        Logger.debug("CallbackReportRequest | Callback url [" + url + "]" + ", statusCode [" + httpResponse.getStatusCode() + "]");

        // Only 4xx and 5xx codes count as failures. Redirect and success codes both return
        // normally.
        if (statusCode >= 400) {
            throw new IOException("Server response status is: " + statusCode);
        }
    }

    public CallbackReportRequest withUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeString(dest, this.url);
    }

    /**
     * Parcelable requires this public static CREATOR field to rebuild instances through the
     * private Parcel constructor.
     */
    public static final ParcelableCreator CREATOR = new ParcelableCreator();

    static class ParcelableCreator implements Creator<CallbackReportRequest> {

        @Override
        public CallbackReportRequest createFromParcel(Parcel source) {
            return new CallbackReportRequest(source);
        }

        @Override
        public CallbackReportRequest[] newArray(int size) {
            return new CallbackReportRequest[size];
        }
    }
}
