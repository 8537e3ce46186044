/*
 * Supplies the object from TutelaSDKFactory.getTheSDK as a no-argument Kotlin function, which
 * TutelaManager hands to lazy so the lookup waits until the SDK is first used.
 */
package com.valrovel.liveflix.utils2;

import com.tutelatechnologies.sdk.framework.TutelaSDK;
import com.tutelatechnologies.sdk.framework.TutelaSDKFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SdkFactory extends Lambda implements Function0 {
    public static final SdkFactory INSTANCE = new SdkFactory();

    SdkFactory() {
        super(0);
    }

    public final TutelaSDK create() {
        return TutelaSDKFactory.getTheSDK();
    }

    @Override
    public Object invoke() {
        return create();
    }
}
