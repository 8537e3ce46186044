/*
 * Downloads and parses the layout template named by the unit's handshake, running as a Loadable on
 * a Loader thread. load refreshes the handshake through HandshakeCall when needed, which writes
 * the template URL into AdUnitStorage, and then reads that URL back. The parsed template waits in
 * result until getResult is called after the loader reports completion.
 */
package com.belbelix.sdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.json2view.DynamicLayoutTemplate;
import com.belbelix.sdk.network.http.HttpClient;
import com.belbelix.sdk.network.http.HttpRequest;
import com.belbelix.sdk.network.http.HttpResponse;
import com.belbelix.sdk.network.parser.ResponseParsingException;

import java.io.IOException;

/**
 * Fetches the layout template that the unit's handshake names.
 */
public class DynamicLayoutTemplateLoadable implements Loader.Loadable {

    private final Context context;
    private final String adUnitId;
    private final AdUnitStorage adUnitStorage;
    private final HandshakeCall handshakeCall;
    private final HttpClient httpClient;
    /**
     * Read by the Loader to report a cancel; load itself never checks it, so a canceled load still
     * runs to the end.
     */
    private volatile boolean isCanceled;
    /**
     * Written on the loader thread and read on the main thread after the callback, hence volatile.
     */
    private volatile DynamicLayoutTemplate result;

    public DynamicLayoutTemplateLoadable(Context context, String adUnitId, AdUnitStorage adUnitStorage,
                                         HandshakeCall handshakeCall, HttpClient httpClient) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adUnitStorage = adUnitStorage;
        this.handshakeCall = handshakeCall;
        this.httpClient = httpClient;
    }

    @Override
    public void cancelLoad() {
        isCanceled = true;
    }

    @Override
    public boolean isLoadCanceled() {
        return isCanceled;
    }

    @Override
    public void load() throws IOException, ResponseParsingException {
        // Also refreshes when the handshake is still valid but carried no template URL.
        if (!adUnitStorage.hasValidHandshake() || TextUtils.isEmpty(adUnitStorage.getDynamicLayoutTemplateUrl())) {
            handshakeCall.execute(context);
        }
        final String url = adUnitStorage.getDynamicLayoutTemplateUrl();
        if (TextUtils.isEmpty(url)) {
            throw new ServerException("No layout template for <" + adUnitId + '>');
        }
        final HttpResponse response = httpClient.execute(new HttpRequest.Builder().setUrl(url).build());
        // Status 400 and above, or a body not delivered as a String, fails as an IOException,
        // which the Loader passes to onLoadError.
        if (response.getStatusCode() >= 400 || !(response.getContent() instanceof String)) {
            throw new IOException("Layout template status: " + response.getStatusCode());
        }
        result = DynamicLayoutTemplate.parse((String) response.getContent());
    }

    /**
     * Null until loaded, or when the template holds no valid layout.
     */
    public DynamicLayoutTemplate getResult() {
        return result;
    }
}
