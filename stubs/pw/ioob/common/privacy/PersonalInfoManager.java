/* Stand-in for IoobPub, MoPub copied under pw.ioob (not served): GDPR consent. No consent server answers here, so no
 * dialog is ever needed or loaded. */
package pw.ioob.common.privacy;

import android.os.Handler;
import android.os.Looper;

import pw.ioob.mobileads.MoPubErrorCode;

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
