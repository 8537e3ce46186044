/*
 * Singleton that keeps one lazily created Tutela SDK object and routes consent, initialization and
 * advertising-id updates to it. initialize sets consent to true, then runs InitTask under
 * tryQuietly, then requests advertising info with an AdIdCallback that later calls
 * setAdvertisingId. All three steps are skipped when ContextUtils.isMain returns false. Every SDK
 * call goes through getInstance, so whichever method runs first triggers creation.
 */
package com.valrovel.liveflix.utils2;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.tutelatechnologies.sdk.framework.TutelaSDK;

import kotlin.Lazy;
import kotlin.LazyKt;

import pw.ioob.utils.extensions.TryCatchKt;

public final class TutelaManager {
    public static final TutelaManager INSTANCE = new TutelaManager();

    // The SDK is looked up on first use
    private static final Lazy instance = LazyKt.lazy(SdkFactory.INSTANCE);

    private TutelaManager() {
    }

    private final TutelaSDK getInstance() {
        return (TutelaSDK) instance.getValue();
    }

    public static final TutelaSDK sdkOf(TutelaManager manager) {
        return manager.getInstance();
    }

    private final void setAdvertisingId(Context context, AdvertisingIdClient.Info info) {
        String id = null;
        // A user with limited ad tracking is reported like one without an id
        if (info != null && !info.isLimitAdTrackingEnabled()) {
            id = info.getId();
        }
        // Catches both a null Info and a null result from getId, so setAaid always receives a
        // non-null string.
        if (id == null) {
            id = "NA";
        }
        getInstance().setAaid(id, context);
    }

    public static final void applyAdvertisingId(TutelaManager manager, Context context, AdvertisingIdClient.Info info) {
        manager.setAdvertisingId(context, info);
    }

    public final void initialize(Application app) {
        Context context = app;
        if (ContextUtils.isMain(context)) {
            setConsent(context, true);

            // Consent is set before this call, so the SDK already holds the consent value when it
            // is initialized with the API key.
            TryCatchKt.tryQuietly(new InitTask(app));

            AdvertisingId.instance.get(context, new AdIdCallback(app));
        }
    }

    public final void setConsent(Context context, boolean consent) {
        getInstance().userConsent(context, consent);
    }

}
