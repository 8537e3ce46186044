package com.sylano;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Build;

import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylano.geotracking.RecordSubmitter;
import com.sylano.geotracking.network.ConnectivityCheck;
import com.sylano.geotracking.persistence.PreferencesStore;
import com.valrovel.liveflix.AppRule;
import com.valrovel.liveflix.utils2.MobiburnUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Geotracking from the app's start step, below the Android 9 gate: config, start event, records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GeotrackingTest {

    @Rule
    public final AppRule app = new AppRule();

    private final Application context = RuntimeEnvironment.getApplication();
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    static JsonObject backend(String path) throws IOException {
        Request request = new Request.Builder().url("http://127.0.0.1:" + AppRule.PORT + path).build();
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    public static String startEvent() throws IOException {
        JsonArray events = backend("/_statsapi/v1/Event").getAsJsonArray("events");
        return events.size() == 0 ? null : events.get(events.size() - 1).getAsJsonObject().get("Success").getAsString();
    }

    static JsonArray records() throws IOException {
        JsonElement stream = backend("/firehose/").getAsJsonObject("streams").get("liveflix-locations");
        return stream == null ? new JsonArray() : stream.getAsJsonArray();
    }

    public static void waitFor(IOCondition condition) throws Exception {
        AppRule.waitFor(() -> {
            try {
                return condition.holds();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    public interface IOCondition {
        boolean holds() throws IOException;
    }

    private void startBelowAndroid9() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        MobiburnUtils.initialize(context);
    }

    private static void moveTo(double latitude, double longitude) throws Exception {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationServices.getFusedLocationProviderClient(RuntimeEnvironment.getApplication()).setMockLocation(location);
    }

    @Test
    public void startFetchesTheConfigPostsTheStartEventAndSubmitsLocations() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        startBelowAndroid9();
        waitFor(() -> "OK".equals(startEvent()));
        JsonObject event = backend("/_statsapi/v1/Event").getAsJsonArray("events").get(0).getAsJsonObject();
        assertEquals("GeoTracking/Start", event.get("EventName").getAsString());
        assertEquals(PreferencesStore.INSTANCE.getUserId(context), event.get("AppUserId").getAsString());
        assertFalse(event.get("AppUserId").getAsString().isEmpty());
        assertEquals("liveflix", event.get("Provider").getAsString());

        moveTo(40.4, -3.7);
        waitFor(() -> records().size() == 1);
        assertEquals(40.4, records().get(0).getAsJsonObject().get("Latitude").getAsDouble(), 0);
    }

    @Test
    public void startEventTellsWhyNothingIsTracked() throws Exception {
        startBelowAndroid9();
        waitFor(() -> "KO_GPS".equals(startEvent()));

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        MobiburnUtils.initialize(context);
        waitFor(() -> "KO_ANDROID_9".equals(startEvent()));
    }

    @Test
    public void recordsAreKeptWhileOfflineAndSentOnceOnline() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        startBelowAndroid9();
        waitFor(() -> "OK".equals(startEvent()));
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        moveTo(48.8, 2.3);
        moveTo(48.9, 2.4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, records().size());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        new RecordSubmitter(new ConnectivityCheck(context)).submit(context);
        waitFor(() -> records().size() == 2);
    }
}
