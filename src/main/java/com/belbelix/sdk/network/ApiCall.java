package com.belbelix.sdk.network;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.network.http.ByteArrayHttpBody;
import com.belbelix.sdk.network.http.HttpClient;
import com.belbelix.sdk.network.http.HttpMethod;
import com.belbelix.sdk.network.http.HttpRequest;
import com.belbelix.sdk.network.http.HttpResponse;
import com.belbelix.sdk.network.parser.ResponseParsingException;
import com.belbelix.sdk.network.parsers.BaseResponse;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for server calls of response type T. It makes sure a valid handshake exists, posts a JSON
 * body and maps the HTTP status to a result or an exception.
 */
abstract class ApiCall<T extends BaseResponse> {

    /**
     * A 204 response body is replaced by this text, so buildResponse parses it and the call takes
     * the EMPTY path.
     */
    private static final String NO_ADS_MASKING = "{'status': 'EMPTY'}";

    private HandshakeCall handshakeKeyCall;
    final Set<String> availableAdapters;
    protected final String adUnitId;
    protected final AdType adType;
    final AdUnitStorage adUnitStorage;
    private final HttpClient httpClient;


    ApiCall(
            @NonNull String adUnitId,
            @NonNull Set<String> availableAdapters,
            @NonNull AdType adType,
            @NonNull AdUnitStorage adUnitStorage,
            @NonNull HttpClient httpClient
    ) {
        this.adUnitId = adUnitId;
        this.adType = adType;
        this.availableAdapters = availableAdapters;
        this.httpClient = httpClient;
        this.adUnitStorage = adUnitStorage;
    }

    /**
     * Created lazily on first need unless one was set through setHandshakeKeyCall. There is no
     * synchronization.
     */
    private HandshakeCall getHandshakeKeyCall() {
        if (handshakeKeyCall == null) {
            handshakeKeyCall = new HandshakeCall(adUnitId, availableAdapters, adType,
                    adUnitStorage, this.httpClient);
        }
        return handshakeKeyCall;
    }

    /**
     * Builds the HTTP headers for the {@link HttpRequest}.
     * Override this in subclass to add additional headers.
     *
     * @return the {@link Map} with HTTP headers.
     */
    @NonNull
    protected Map<String, String> buildHeaders()  {
        return Collections.emptyMap();
    }

    /**
     * Builds a JSONObject which contains all the data need to make the corresponding HTTP request.
     * Override this in subclass to add additional data which are HTTP request specific.
     *
     * @param context the {@link Context}.
     * @return a {@link JSONObject} containing all the data needed.
     */
    @NonNull
    protected JSONObject buildRequest(@NonNull Context context)
            throws JSONException {
        return new JSONObject()
                .put("inventory", ApiRequest.buildInventory(context, availableAdapters));
    }

    /**
     * Builds {@link BaseResponse} of type T from the response body.
     *
     * @param responseBody the response body of the HTTP request.
     * @return a {@link BaseResponse} of type T.
     */
    @NonNull
    protected abstract T buildResponse(@NonNull String responseBody)
            throws ResponseParsingException;

    /**
     * Build the url of the HTTP request.
     *
     * @param context the {@link Context}.
     * @return the url as {@link String}.
     */
    @Nullable
    abstract String buildUrl(@NonNull Context context);


    /**
     * A successful response containing an ad was received. Override this in subclass
     * to process the parsed response data.
     *
     * @param context  the {@link Context}.
     * @param response the successfully parsed {@link BaseResponse}.
     */
    protected void onResponse(Context context, T response) {
        // no-op
    }

    /**
     * A successful response without ad was received. Override this in subclass
     * to process data in case of an empty response.
     */
    protected void onEmptyResponse() {
        // no-op
    }

    /**
     * Executes the actual HTTP request and handles the response.
     *
     * @param context the {@link Context}.
     * @return a parsed {@link BaseResponse} of type T.
     */
    @NonNull
    public T execute(Context context) throws IOException, ResponseParsingException {
        // Runs before any URL or body is built, so a missing handshake or do-not-disturb state
        // fails without sending this request.
        prepareRequest(context);

        try {
            final String url = buildUrl(context);

            // A null or empty URL fails as an IOException and no request is sent.
            if (TextUtils.isEmpty(url)) {
                throw new IOException("Endpoint not found for <" + adUnitId + '>');
            }

            final String requestData = buildRequest(context).toString();

            Logger.debug(String.format(
                    "Thread name: %s, REQUEST: url %s [%s]",
                    Thread.currentThread().getName(), url, requestData
            ));

            final HttpRequest httpRequest = new HttpRequest.Builder()
                    .setHttpMethod(HttpMethod.POST)
                    .setUrl(url)
                    .setHeaders(buildHeaders())
                    .setBody(new ByteArrayHttpBody(requestData, "application/json"))
                    .build();

            final HttpResponse httpResponse = httpClient.execute(httpRequest);
            final int statusCode = httpResponse.getStatusCode();

            // Codes 500 and up reset the handshake and throw a ServerException. Codes below 400
            // are parsed. Codes 400 to 499 skip both branches and reach the error handling after
            // this block.
            if (statusCode < 500) {
                if (statusCode < 400) {
                    String responseContent = (String) httpResponse.getContent();

                    if (statusCode == 204) {
                        // a response without content is treated as an empty ad response
                        responseContent = NO_ADS_MASKING;
                    } else if (responseContent == null) {
                        // A missing body becomes an empty string, so buildResponse never receives
                        // null.
                        responseContent = "";
                    }

                    Logger.debug(String.format(
                            "Thread name: %s, RESPONSE: %s",
                            Thread.currentThread().getName(), responseContent
                    ));

                    final T response = buildResponse(responseContent);

                    switch (response.getStatus()) {
                        case OK:
                            // Only OK responses store the handshake that came back in the
                            // response.
                            adUnitStorage.setHandshake(response.getHandshake());
                            onResponse(context, response);
                            break;
                        case EMPTY:
                            onEmptyResponse();
                            break;
                        // Any other status throws after parsing, so neither onResponse nor
                        // onEmptyResponse runs.
                        default:
                            // invalid status
                            throw new IOException("Invalid ResponseStatus: <"
                                    + response.getStatus() + '>');
                    }

                    return response;
                }
            } else {
                adUnitStorage.resetHandshake();
                adUnitStorage.setDoNotDisturbByErrorResponse();
                throw new ServerException("Ad server internal error occurred.");
            }

            // Reached only for codes 400 to 499. Like a server error, this clears the handshake
            // and sets do-not-disturb before throwing.
            Logger.debug("Server response content is: " + httpResponse.getContent());
            adUnitStorage.resetHandshake();
            adUnitStorage.setDoNotDisturbByErrorResponse();

            // error status code
            throw new IOException("Server response status is: " + statusCode);
        } catch (JSONException e) {
            // Failures while building the request JSON are reported as parsing errors.
            throw new ResponseParsingException(e);
        }
    }

    /**
     * A handshake call runs only when the stored one is invalid, and the handshake is checked
     * again afterwards. Do-not-disturb is checked last, so a handshake call can still run while
     * do-not-disturb is set.
     */
    protected void prepareRequest(Context context) throws IOException, ResponseParsingException {
        if (!adUnitStorage.hasValidHandshake()) {
            getHandshakeKeyCall().execute(context);
            if (!adUnitStorage.hasValidHandshake()) {
                throw new ServerException("Handshake is empty or expired <" + adUnitId + '>');
            }
        }

        if (adUnitStorage.isDoNotDisturb()) {
            throw new ServerException("DoNotDisturb for <" + adUnitId + '>');
        }
    }

    /**
     * Replaces the lazily created handshake call; getHandshakeKeyCall then returns this one,
     * unless it is null.
     */
    void setHandshakeKeyCall(HandshakeCall handshakeKeyCall) {
        this.handshakeKeyCall = handshakeKeyCall;
    }
}
