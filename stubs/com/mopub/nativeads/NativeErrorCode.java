/* Stand-in for the MoPub SDK (not served here): the error codes of native ad requests. */
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
