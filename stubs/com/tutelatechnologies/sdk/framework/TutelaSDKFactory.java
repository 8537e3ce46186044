/* Stand-in for the Tutela SDK (not served here): gives the SDK, which only logs the calls it gets and records nothing. */
package com.tutelatechnologies.sdk.framework;

import android.content.Context;
import android.util.Log;

public final class TutelaSDKFactory {
    private static final String TAG = "TutelaSDK";
    private static final TutelaSDK SDK = new TutelaSDK() {
        @Override
        public void initializeWithApiKey(String apiKey, Context context) {
            Log.d(TAG, "initializeWithApiKey: nothing is measured");
        }

        @Override
        public void setAaid(String aaid, Context context) {
            Log.d(TAG, "setAaid " + aaid);
        }

        @Override
        public void userConsent(Context context, boolean consent) {
            Log.d(TAG, "userConsent " + consent);
        }
    };

    private TutelaSDKFactory() {}

    public static TutelaSDK getTheSDK() {
        return SDK;
    }
}
