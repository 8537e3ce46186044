/* Stand-in for the MoPub SDK (not served here): the error codes its listeners report. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL, UNSPECIFIED, INTERNAL_ERROR, NO_CONNECTION, ADAPTER_CONFIGURATION_ERROR,
    NETWORK_NO_FILL, NETWORK_INVALID_STATE
}
