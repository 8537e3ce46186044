/* Stand-in for IoobPub, MoPub copied under pw.ioob (not served): the error codes of native ad loads. */
package pw.ioob.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL, NATIVE_ADAPTER_CONFIGURATION_ERROR, IMAGE_DOWNLOAD_FAILURE
}
