package com.valrovel.liveflix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.valrovel.liveflix.activities.MainActivity;
import com.valrovel.liveflix.activities.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.junit.rules.ExternalResource;

import com.valrovel.liveflix.ads.AdFactory;
import com.valrovel.liveflix.ads.InterstitialManager;
import com.valrovel.liveflix.ads.types.MediationType;
import com.valrovel.liveflix.iab.BillingState;
import com.parse.ParseQuery;
import com.belbelix.sdk.base.BaseMediationAdapterListener;
import com.belbelix.sdk.network.CallbackMessageAgent;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import pw.ioob.mobileads.MoPubInterstitial;
import pw.ioob.nativeads.MoPubRecyclerAdapter;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in backend on the port the app's settings name, and stops it after the test;
 * down() keeps it stopped, for the tests of the app without its servers.
 */
public class AppRule extends ExternalResource {

    public static final int PORT = 8765;

    private Backend backend;
    private boolean up = true;
    private String mediation;

    public AppRule down() {
        up = false;
        return this;
    }

    /**
     * Serves the data file with this "mediation" config value.
     */
    public AppRule mediation(String value) {
        mediation = value;
        return this;
    }

    @Override
    protected void before() throws Throwable {
        resetStatics();
        if (up) {
            start();
        }
    }

    /**
     * Starts the backend now (a test of the app without it starts it later this way).
     */
    public void start() throws Exception {
        {
            Path data = Paths.get("stubs/backend/data.json");
            if (mediation != null) {
                Path copy = Files.createTempFile("data", ".json");
                Files.write(copy, new String(Files.readAllBytes(data), StandardCharsets.UTF_8)
                        .replace("\"mediation\": \"ioobpub\"", "\"mediation\": \"" + mediation + "\"")
                        .getBytes(StandardCharsets.UTF_8));
                data = copy;
            }
            backend = new Backend(data);
            backend.start(PORT);
        }
    }

    /**
     * The app keeps its ads and premium state in statics, which outlive one test in Robolectric.
     * The SDK's callback agent holds the application it was made with weakly, and each test has
     * an application of its own, so each test gets a new agent.
     */
    private static void resetStatics() throws Exception {
        Field agent = BaseMediationAdapterListener.class.getDeclaredField("messageAgent");
        agent.setAccessible(true);
        if (agent.get(null) != null) {
            ((CallbackMessageAgent) agent.get(null)).destroy();
        }
        agent.set(null, null);
        set(InterstitialManager.class, "ad", null);
        set(InterstitialManager.class, "lastShownAt", 0L);
        set(AdFactory.class, "initialized", false);
        set(AdFactory.class, "mediation", MediationType.IOOBPUB);
        set(BillingState.class, "premium", null);
        ParseQuery.clearAllCachedResults();
        MoPubInterstitial.testFill = false;
        MoPubInterstitial.shownCount = 0;
        MoPubRecyclerAdapter.testFill = false;
    }

    static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Override
    protected void after() {
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Starts the app as the launcher does and follows the splash to the main screen.
     */
    public static MainActivity launch() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        waitFor(splash::isFinishing);

        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Lets the main looper and its clock run until the condition holds, or fails after 10 s.
     */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }
}
