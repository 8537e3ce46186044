/*
 * Static helpers that assemble the JSON fragments sent in ad-server request bodies. buildInventory
 * is the main assembly: it nests user data, device data, an optional location, the SDK block and
 * the app block, and each is built by its own helper. The ad-unit and handshake-key builders
 * produce smaller standalone objects. The class keeps no state, and its private constructor stops
 * instantiation, so every call rebuilds its JSON from the current device and user data.
 */
package com.belbelix.sdk.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;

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

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ApiRequest {

    private static final String FEATURE_CALLBACKS_TRACKING = "CALLBACKS_TRACKING";

    private ApiRequest() {
    }

    /**
     * Builds the ad-unit variant that carries a size object instead of a type. The size is
     * computed by buildBannerSize, so interstitials get the current screen size in
     * density-independent units.
     */
    static JSONObject buildAdUnit(Context context,
                                  String adUnitId,
                                  BannerSize bannerSize,
                                  AdType adType) throws JSONException {
        final JSONObject adUnit = new JSONObject();
        adUnit.put("id", adUnitId);
        adUnit.put("size", buildBannerSize(context, bannerSize, adType));
        return adUnit;
    }

    /**
     * Builds the ad-unit variant that carries the ad type instead of a size, so no Context or
     * screen data is needed.
     */
    static JSONObject buildAdUnit(String adUnitId, AdType adType) throws JSONException {
        final JSONObject adUnit = new JSONObject();
        adUnit.put("id", adUnitId);
        adUnit.put("type", adType);
        return adUnit;
    }

    /**
     * Returns null when the package manager cannot find this app's own package. Because org.json's
     * put with a null value removes the key, the "app" entry is then simply absent from the
     * inventory.
     */
    @Nullable
    public static JSONObject buildApp(Context context) throws JSONException {
        PackageInfo pi;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        final JSONObject app = new JSONObject();
        app.put("bundle", pi.packageName);
        app.put("version", pi.versionName);
        return app;
    }

    private static JSONObject buildBannerSize(Context context, BannerSize bannerSize,
                                              AdType adType) throws JSONException {
        int width;
        int height;
        final JSONObject banner = new JSONObject();

        // Interstitials use the whole display converted from pixels to dp by dividing by density.
        // For example, 1080x1920 px at density 2.625 gives 411x731, and the int cast truncates the
        // fractions.
        switch (bannerSize) {
            case BANNER_SIZE_INTERSTITIAL:
                final Point point = DeviceUtils.getDisplaySize(context);
                final float density = context.getResources().getDisplayMetrics().density;
                width = (int) (point.x / density);
                height = (int) (point.y / density);
                break;
            default:
                width = bannerSize.width;
                height = bannerSize.height;
        }

        // Video sizes are forced into landscape order, so the larger side becomes "w". For
        // example, 320x480 is sent as w=480, h=320. When both sides are equal, both branches keep
        // them unchanged.
        if (adType == AdType.VIDEO) {
            // video sizes are always sent in landscape orientation
            int videoWidth = width < height ? height : width;
            int videoHeight = width >= height ? height : width;

            banner.put("w", videoWidth);
            banner.put("h", videoHeight);
        } else {
            banner.put("w", width);
            banner.put("h", height);
        }

        return banner;
    }

    @Nullable
    public static JSONObject buildCarrier(@Nullable MobileNetworkOperatorParams mnoParams)
            throws JSONException {
        // A null operator yields null, which leaves the "carrier" key out of the device object.
        // When present, mcc and mnc are sent as strings, not numbers.
        if (mnoParams == null) {
            return null;
        }

        final JSONObject carrier = new JSONObject();
        carrier.put("mcc", String.valueOf(mnoParams.mcc));
        carrier.put("mnc", String.valueOf(mnoParams.mnc));
        return carrier;
    }

    private static JSONArray buildClientAdapters(@NonNull Set<String> availableAdapters) {
        // Returns null for an empty set, so sdk.put drops the "clientAdapters" key instead of
        // sending an empty array.
        if (availableAdapters.isEmpty()) {
            return null;
        }

        final JSONArray clientAdapters = new JSONArray();

        for (String clientAdapter : availableAdapters) {
            clientAdapters.put(clientAdapter);
        }

        return clientAdapters;
    }

    /**
     * Gathers the device block from cached static data, DeviceUtils queries and a new
     * advertising-id retriever created on each call. Only "carrier" can go missing, through
     * buildCarrier returning null.
     */
    private static JSONObject buildDevice(Context context) throws JSONException {
        final StaticDeviceData staticDeviceData = StaticDeviceData.getInstance(context);
        final AdvertisingIdInfoRetriever infoRetriever = new AdvertisingIdInfoRetriever(context);

        final JSONObject device = new JSONObject();

        final DeviceId deviceId = staticDeviceData.getDeviceId();

        device.put("id", deviceId.id);
        device.put("idType", deviceId.type);
        device.put("platform", "ANDROID");
        device.put("vendor", StaticDeviceData.VENDOR);
        device.put("model", StaticDeviceData.MODEL);
        device.put("osVersion", StaticDeviceData.OS_VERSION);
        device.put("userAgent", staticDeviceData.getUserAgent());
        device.put("screenSize", buildScreenSize(staticDeviceData));
        device.put("isTablet", DeviceUtils.isTablet(context));
        device.put("locale", buildLocale(staticDeviceData));
        device.put("carrier", buildCarrier(DeviceUtils.getMobileNetworkOperatorParams(context)));
        device.put("limitTracking", infoRetriever.isLimitAdTrackingEnabled());
        device.put("screenOrientation", DeviceUtils.getScreenOrientation(context));
        device.put("connectionType", DeviceUtils.getNetworkType(context));

        return device;
    }

    private static JSONArray buildFeatures() {
        return new JSONArray(
                Collections.singletonList(FEATURE_CALLBACKS_TRACKING)
        );
    }

    static JSONObject buildHandshakeKey(String handshakeKey) throws JSONException {
        final JSONObject handshake = new JSONObject();
        handshake.put("key", handshakeKey);
        return handshake;
    }

    static JSONObject buildInventory(Context context,
                                     Set<String> availableAdapters) throws JSONException {
        final JSONObject inventory = new JSONObject();
        final UserDataStorage userDataStorage = UserDataStorage.getInstance();

        inventory.put("user", buildUser(userDataStorage.getUserData()));
        inventory.put("device", buildDevice(context));
        final VisitorDetectedLocation location = DeviceUtils.getVisitorDetectedLocation(context);

        // Location is included only when both coordinates are known. A fix with only one
        // coordinate omits the whole "location" object.
        if (location.lat != null && location.lon != null) {
            inventory.put("location", buildLocation(location));
        }
        inventory.put("sdk", buildSdk(availableAdapters));
        inventory.put("app", buildApp(context));

        return inventory;
    }

    private static JSONObject buildLocale(StaticDeviceData staticDeviceData)
            throws JSONException {
        final JSONObject locale = new JSONObject();
        locale.put("country", staticDeviceData.getDeviceLocale().country);
        locale.put("language", staticDeviceData.getDeviceLocale().language);
        return locale;
    }

    public static JSONObject buildLocation(@NonNull VisitorDetectedLocation location)
            throws JSONException {
        final JSONObject loc = new JSONObject();
        loc.put("lat", location.lat);
        loc.put("lon", location.lon);
        return loc;
    }

    private static JSONObject buildScreenSize(StaticDeviceData staticDeviceData)
            throws JSONException {
        final int x = staticDeviceData.getDisplaySize().x;
        final int y = staticDeviceData.getDisplaySize().y;

        final JSONObject screenSize = new JSONObject();

        // Unlike video sizes, the screen size is always sent in portrait order, with the shorter
        // side as "w". For example, a 1920x1080 display becomes w=1080, h=1920.
        if (x < y) {
            screenSize.put("w", x);
            screenSize.put("h", y);
        } else {
            screenSize.put("w", y);
            screenSize.put("h", x);
        }
        return screenSize;
    }

    private static JSONObject buildSdk(Set<String> availableAdapters) throws JSONException {
        final JSONObject sdk = new JSONObject();
        sdk.put("clientAdapters", buildClientAdapters(availableAdapters));
        sdk.put("version", Belbelix.sdkVersion());
        sdk.put("features", buildFeatures());
        return sdk;
    }

    private static JSONObject buildUser(UserData userData) throws JSONException {
        final JSONObject data = new JSONObject();

        if (userData.hasBirthday()) {
            final Date birthday = userData.getBirthday();
            // A fixed pattern with Locale.US keeps the date in ASCII digits whatever the device
            // locale is.
            data.put("birthday", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthday));
        }

        if (userData.hasGender()) {
            data.put("gender", userData.getGender());
        }

        if (userData.hasInterests()) {
            final JSONArray interests = new JSONArray();
            for (String interest : userData.getInterests()) {
                interests.put(interest);
            }
            data.put("interests", interests);
        }

        // Consent is written on every request, even when no other user field is set, so the user
        // object is never empty.
        data.put("hasConsent", userData.hasConsent());

        return data;
    }
}
