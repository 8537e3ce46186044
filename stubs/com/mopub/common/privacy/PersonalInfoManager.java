/* Stand-in for the MoPub SDK (not served here): GDPR consent. No consent server answers here, so no
 * dialog is ever needed or loaded. */
package com.mopub.common.privacy;

import android.os.Handler;
import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;

public class PersonalInfoManager {

    public boolean shouldShowConsentDialog() {
        return false;
    }

    public boolean isConsentDialogReady() {
        return false;
    }

    public void loadConsentDialog(ConsentDialogListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onConsentDialogLoadFailed(MoPubErrorCode.NO_FILL);
        });
    }

    public boolean showConsentDialog() {
        return false;
    }
}
