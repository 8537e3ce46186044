package com.valrovel.liveflix;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.valrovel.liveflix.utils2.MoPubUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pw.ioob.mobileads.StartAppCommon;

import static org.robolectric.Shadows.shadowOf;

/**
 * The MoPub custom events as the MoPub SDK runs them (it names them by class): each is loaded with
 * its server extras, shown, and StartApp is given consent; prints the callbacks each reports. The
 * ad stand-ins have no fill. Not a test (surefire runs it only when named).
 */
@RunWith(RobolectricTestRunner.class)
public class AdEventsExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MoPubUtils.initialize(activity);
        String[][] events = {
                {"pw.ioob.mobileads.StartAppCustomEventBanner", "appID", "200000001", "bannerMode", "BannerMode.STANDARD"},
                {"pw.ioob.mobileads.StartAppCustomEventInterstitial", "appID", "200000001", "adMode", "AdMode.FULLPAGE"},
                {"com.mopub.mobileads.OguryVideo", "adUnitId", "ogury-video"},
                {"com.mopub.mobileads.GooglePlayServicesRewarded", "adUnitID", "ca-app-pub-0/rewarded"},
                {"pw.ioob.nativeads.MoPubEventNative", "adUnitId", "mopub-native"}};
        for (String[] event : events) {
            List<String> callbacks = new ArrayList<>();
            Object loaded = load(event[0], activity, callbacks, java.util.Arrays.copyOfRange(event, 1, event.length));
            call(loaded, "showInterstitial");
            System.out.println("== " + event[0] + ": " + callbacks);
        }
        StartAppCommon.setConsent(activity, true);
        System.out.println("== StartApp consent given");
    }

    /**
     * Makes the event by class name and loads it with these server extras and a listener that
     * records each callback, as the SDK does; then lets the main looper run.
     */
    public static Object load(String className, Context context, List<String> callbacks, String... extras) throws Exception {
        Object event = Class.forName(className).getConstructor().newInstance();
        Map<String, String> serverExtras = new HashMap<>();
        for (int i = 0; i < extras.length; i += 2) {
            serverExtras.put(extras[i], extras[i + 1]);
        }
        for (Method load : event.getClass().getDeclaredMethods()) {
            if (load.getName().startsWith("load") && load.getParameterCount() == 4) {
                Class<?> type = load.getParameterTypes()[1];
                Object listener = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "listener";
                    }
                    callbacks.add(method.getName() + (args == null ? "" : "(" + (args[0] instanceof View ? "view" : args[0]) + ")"));
                    return null;
                });
                load.setAccessible(true);
                load.invoke(event, context, listener, new HashMap<String, Object>(), serverExtras);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return event;
    }

    /**
     * Calls the event's method of this name, where it has one (the SDK's show), and lets the main looper run.
     */
    public static void call(Object event, String name) throws Exception {
        for (Method method : event.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(event);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
