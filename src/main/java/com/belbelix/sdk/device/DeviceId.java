/*
 * Picks the id sent to the ad server: the Play services advertising id when it is usable,
 * otherwise a random UUID that is stored in private preferences and reused on later calls.
 */
package com.belbelix.sdk.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The id the ad server knows the device by: the advertising id, or an id made once and kept.
 */
public class DeviceId {

    public enum Type {
        ADVERTISING_ID, GENERATED
    }

    private static final String PREFS = "belbelix_device";
    private static final String KEY_ID = "generated_id";
    private static final String OPTED_OUT = "00000000-0000-0000-0000-000000000000";

    public final String id;
    public final Type type;

    private DeviceId(String id, Type type) {
        this.id = id;
        this.type = type;
    }

    public static DeviceId from(Context context) {
        final String advertisingId = new AdvertisingIdInfoRetriever(context).getAdvertisingId();
        // A null, empty or OPTED_OUT advertising id falls through to the generated id.
        if (!TextUtils.isEmpty(advertisingId) && !OPTED_OUT.equals(advertisingId)) {
            return new DeviceId(advertisingId, Type.ADVERTISING_ID);
        }
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        // The first call without a usable advertising id creates and saves the UUID, and later
        // calls read the same one back; apply writes it in the background.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return new DeviceId(id, Type.GENERATED);
    }
}
