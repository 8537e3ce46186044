/* Stand-in for IoobPub, MoPub copied under pw.ioob (not served): the error codes its listeners report. */
package pw.ioob.mobileads;

public enum MoPubErrorCode {
    NO_FILL, UNSPECIFIED, INTERNAL_ERROR, NO_CONNECTION, ADAPTER_CONFIGURATION_ERROR,
    NETWORK_NO_FILL, NETWORK_INVALID_STATE
}
