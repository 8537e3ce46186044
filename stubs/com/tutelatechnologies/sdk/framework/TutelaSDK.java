/* Stand-in for the Tutela SDK (not served here): the network-measurement SDK; the stand-in measures and sends nothing. */
package com.tutelatechnologies.sdk.framework;

import android.content.Context;

public interface TutelaSDK {
    void initializeWithApiKey(String apiKey, Context context);

    void setAaid(String aaid, Context context);

    void userConsent(Context context, boolean consent);
}
