/* Stand-in for the MoPub SDK (not served here): told when the SDK has finished initialising. */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
