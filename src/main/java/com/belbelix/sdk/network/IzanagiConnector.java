/*
 * Builds the JSON body, headers and endpoint for an ad request to the ad server. getAdRequest
 * reads device, network, advertising and stored user state from the Context and SDK singletons. It
 * hands those values to private builders that each produce one section: app, adunit, device (with
 * nested connection and carrier), user and source. ApiRequest supplies the app, location and
 * carrier pieces. The endpoint is a static field resolved once at class load from the test-mode
 * flag, and setIzanagiURL can replace it later.
 */
package com.belbelix.sdk.network;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.Belbelix;
import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.device.AdvertisingIdInfoRetriever;
import com.belbelix.sdk.device.DeviceId;
import com.belbelix.sdk.device.DeviceUtils;
import com.belbelix.sdk.device.StaticDeviceData;
import com.belbelix.sdk.mediation.BannerSize;
import com.belbelix.sdk.user.UserData;
import com.belbelix.sdk.user.UserDataStorage;
import com.belbelix.sdk.utils.Reflection;
import com.belbelix.sdk.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IzanagiConnector {

    @Keep
    private static String IZANAGI_URL = resolveEndpoint();

    /**
     * Header name and value pair that getHeaders attaches to every request.
     */
    private static final String IZANAGI_SDK_LABEL = "Belbelix-API-Version";
    private static final String IZANAGI_SDK_VALUE = "4.1.3";

    private static final String SERVER_URL = "https://ads.adserver.example";

    @NonNull
    private static JSONObject buildAdUnit(@NonNull String adUnitId,
                                          @NonNull BannerSize bannerSize,
                                          @NonNull AdType adType)
            throws JSONException {
        // Carries only the place id and the requested banner width and height.
        final JSONObject adUnit = new JSONObject();
        adUnit.put("id", adUnitId);
        adUnit.put("width", bannerSize.width);
        adUnit.put("height", bannerSize.height);
        return adUnit;
    }

    @NonNull
    private static JSONObject buildCarrier(@Nullable MobileNetworkOperatorParams networkOperatorParams)
            throws JSONException {
        final JSONObject carrier = new JSONObject();
        // The carrier details built by ApiRequest are nested under an "operator" key rather than
        // placed directly in the carrier object.
        carrier.put("operator", ApiRequest.buildCarrier(networkOperatorParams));
        return carrier;
    }

    @NonNull
    private static JSONObject buildConnection(@NonNull StaticDeviceData staticDeviceData,
                                              @NonNull DeviceUtils.InternetAccessType internetAccessType)
            throws JSONException {
        int type;

        // Maps the SDK's access type to the numeric connection code the server expects; for
        // example MOBILE_4G becomes 6 and WIFI becomes 2.
        switch (internetAccessType) {
            case MOBILE_2G:
                type = 4;
                break;
            case MOBILE_3G:
                type = 5;
                break;
            case MOBILE_4G:
                type = 6;
                break;
            case WIFI:
                type = 2;
                break;
            case ETHERNET:
                type = 1;
                break;
            case MOBILE_UNKNOWN:
                type = 3;
                break;
            // Any access type not listed, including values added to the enum later, is sent as 0.
            default:
                type = 0;
                break;
        }

        final JSONObject connectionObj = new JSONObject();
        connectionObj.put("type", type);
        connectionObj.put("ua", staticDeviceData.getUserAgent());
        return connectionObj;
    }

    @NonNull
    private static JSONObject buildDevice(@NonNull AdvertisingIdInfoRetriever advertisingIdInfoRetriever,
                                          @Nullable String identifierForAdvertising,
                                          @NonNull VisitorDetectedLocation visitorDetectedLocation,
                                          @NonNull StaticDeviceData staticDeviceData,
                                          @NonNull DeviceUtils.ScreenOrientation screenOrientation,
                                          @NonNull DeviceUtils.InternetAccessType internetAccessType,
                                          @Nullable MobileNetworkOperatorParams mobileNetworkOperatorParams)
            throws JSONException {
        final JSONObject device = new JSONObject();
        // Reports whether the user has limited ad tracking, next to the identifier in "ifa".
        device.put("lmt", advertisingIdInfoRetriever.isLimitAdTrackingEnabled());
        device.put("ifa", identifierForAdvertising);
        device.put("geo", ApiRequest.buildLocation(visitorDetectedLocation));
        device.put("language", staticDeviceData.getDeviceLocale().language);
        device.put("make", StaticDeviceData.VENDOR);
        device.put("model", StaticDeviceData.MODEL);
        device.put("os", "ANDROID");
        device.put("osv", StaticDeviceData.OS_VERSION);

        int w = staticDeviceData.getDisplaySize().x;
        int h = staticDeviceData.getDisplaySize().y;

        // Always reports the short side as width and the long side as height, whatever the current
        // rotation. For example, a 1920x1080 display is sent as width 1080 and height 1920. Equal
        // sides take the else branch with the same result, and the actual rotation goes separately
        // in "orientation".
        if (w < h) {
            device.put("width", w);
            device.put("height", h);
        } else {
            device.put("width", h);
            device.put("height", w);
        }

        // Sent as the enum constant's name string.
        device.put("orientation", screenOrientation.name());

        device.put("connection", buildConnection(staticDeviceData, internetAccessType));
        device.put("carrier", buildCarrier(mobileNetworkOperatorParams));
        return device;
    }

    @NonNull
    private static JSONObject buildSource() throws JSONException {
        final JSONObject source = new JSONObject();
        source.put("version", Belbelix.sdkVersion());
        source.put("type", "BELBELIX-SDK");
        return source;
    }

    @NonNull
    private static JSONObject buildUser(@NonNull UserData userData,
                                        @Nullable String identifierForAdvertising,
                                        @NonNull VisitorDetectedLocation visitorDetectedLocation,
                                        @NonNull StaticDeviceData staticDeviceData) throws JSONException {

        final JSONObject user = new JSONObject();
        user.put("id", identifierForAdvertising);

        if (userData.hasBirthday()) {
            // Only the four-digit year of the birthday is sent; Locale.US keeps the digits ASCII
            // on any device locale.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.US);
            user.put("yob", sdf.format(userData.getBirthday()));
        }

        if (userData.hasGender()) {
            user.put("gender", userData.getGender().name());
        }

        // The user section gets its own location object with the device locale's country added.
        // The device section's "geo" comes from a separate buildLocation call.
        final JSONObject geo = ApiRequest.buildLocation(visitorDetectedLocation);
        geo.put("country", staticDeviceData.getDeviceLocale().country);
        user.put("geo", geo);

        final boolean hasConsent = userData.hasConsent();
        // Written on every request as true or false, unlike the optional birthday, gender and
        // interests fields.
        user.put("hasConsent", hasConsent);

        if (userData.hasInterests()) {
            // Interests go out as one comma-separated string.
            user.put("keywords", StringUtils.join(",", userData.getInterests()));
        }

        return user;
    }

    @NonNull
    public static JSONObject getAdRequest(@NonNull Context context,
                                          @NonNull String placeId,
                                          @NonNull BannerSize bannerSize,
                                          @NonNull AdType adType) throws JSONException {
        // All inputs are gathered before any JSON is built, so each section sees the same snapshot
        // of device and user state.
        final AdvertisingIdInfoRetriever idInfoRetriever = new AdvertisingIdInfoRetriever(context);
        final UserData userData = UserDataStorage.getInstance().getUserData();
        final DeviceId deviceId = DeviceId.from(context);
        // The same device id is used as both the device "ifa" and the user "id".
        final String identifierForAdvertising = deviceId.id;
        final VisitorDetectedLocation visitorDetectedLocation = DeviceUtils.getVisitorDetectedLocation(context);
        final StaticDeviceData staticDeviceData = StaticDeviceData.getInstance(context);
        final DeviceUtils.ScreenOrientation screenOrientation = DeviceUtils.getScreenOrientation(context);
        final DeviceUtils.InternetAccessType internetAccessType = DeviceUtils.getNetworkType(context);
        final MobileNetworkOperatorParams mobileNetworkOperatorParams = DeviceUtils.getMobileNetworkOperatorParams(context);


        // Assembles the five top-level sections; a JSONException from any builder aborts the whole
        // request and reaches the caller.
        final JSONObject request = new JSONObject();
        request.put("app", ApiRequest.buildApp(context));
        request.put("adunit", buildAdUnit(placeId, bannerSize, adType));
        request.put("device", buildDevice(idInfoRetriever, identifierForAdvertising,
                visitorDetectedLocation, staticDeviceData, screenOrientation, internetAccessType,
                mobileNetworkOperatorParams));
        request.put("user", buildUser(userData, identifierForAdvertising, visitorDetectedLocation, staticDeviceData));
        request.put("source", buildSource());

        return request;
    }

    @NonNull
    public static Map<String, String> getHeaders() {
        // A new map is built on each call, so callers may add their own headers without affecting
        // other requests.
        final Map<String, String> headers = new HashMap<>();
        headers.put(IZANAGI_SDK_LABEL, IZANAGI_SDK_VALUE);
        return headers;
    }

    /**
     * Returns the value resolved at class load, or the last one stored through setIzanagiURL.
     */
    public static String getIzanagiURL() {
        return IZANAGI_URL;
    }

    @NonNull
    public static String resolveEndpoint() {
        // The sandbox path is chosen only when the SDK is in test mode; the host stays the same
        // either way.
        final String path = Belbelix.isTestMode() ? "/v4/sandbox/requests" : "/v4/requests";
        return SERVER_URL + path;
    }

    public static void setIzanagiURL(@NonNull String izanagiURL) {
        final String izanagiUrlFieldName = "IZANAGI_URL";
        // Writes the private static field by reflection, so later getIzanagiURL calls return the
        // new value.
        Reflection.setStaticField(IzanagiConnector.class.getName(), izanagiUrlFieldName, izanagiURL);
    }
}
