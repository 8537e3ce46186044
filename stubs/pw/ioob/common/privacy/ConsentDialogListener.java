/* Stand-in for IoobPub, MoPub copied under pw.ioob (not served): told how loading the consent dialog went. */
package pw.ioob.common.privacy;

import pw.ioob.mobileads.MoPubErrorCode;

public interface ConsentDialogListener {
    void onConsentDialogLoaded();

    void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode);
}
