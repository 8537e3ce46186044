/*
 * Wraps the SDK's API-key initialization as a no-argument Kotlin function so
 * TutelaManager.initialize can run it through tryQuietly; invoke runs it once per call and returns
 * Unit.
 */
package com.valrovel.liveflix.utils2;

import android.app.Application;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InitTask extends Lambda implements Function0 {
    final Application app;

    InitTask(Application application) {
        super(0);
        this.app = application;
    }

    public final void runInit() {
        try {
            // sdkOf reads the lazy holder, so if no earlier call created the SDK, SdkFactory
            // creates it here.
            TutelaManager.sdkOf(TutelaManager.INSTANCE).initializeWithApiKey("YOUR_TUTELA_API_KEY", this.app);
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; its return type only lets this line be written
            // as a throw so the catch block compiles.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object invoke(){
        runInit(); return Unit.INSTANCE;
    }

    // Rethrows checked exceptions unchanged so the caller sees the original failure
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
