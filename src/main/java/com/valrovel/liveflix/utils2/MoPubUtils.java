/*
 * Starts the MoPub SDK and queues listeners that arrive before it is ready; the SDK's completion
 * callback drains the queue, and listeners added later run at once. The listener list is the only
 * shared state, and every access to it holds its own lock. A separate helper loads and shows the
 * GDPR consent dialog only when the personal information manager reports it is needed.
 */
package com.valrovel.liveflix.utils2;

import android.content.Context;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.valrovel.liveflix.s.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the MoPub SDK and runs what waits for it once it is ready.
 */
public final class MoPubUtils {

    private static final List<SdkInitializationListener> listeners = new ArrayList<>();

    private MoPubUtils() {
    }

    public static void initialize(Context context) {
        SdkConfiguration configuration = new SdkConfiguration.Builder(context.getString(R.string.mopub_banner)).build();
        MoPub.initializeSdk(context, configuration, MoPubUtils::onInitialized);
    }

    private static void onInitialized() {
        List<SdkInitializationListener> ready;
        synchronized (listeners) {
            // The queue is copied and cleared under the lock, but the listeners run outside it, so
            // their code never runs with the lock held and a listener that adds another does not
            // touch the list being iterated.
            ready = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (SdkInitializationListener listener : ready) {
            listener.onInitializationFinished();
        }
    }

    /**
     * Runs the listener now when the SDK is ready, otherwise once it is.
     */
    public static void addInitializationListener(SdkInitializationListener listener) {
        synchronized (listeners) {
            // When the SDK has already started, the listener skips the queue and runs on the
            // caller's thread.
            if (!MoPub.isSdkInitialized()) {
                listeners.add(listener);
                return;
            }
        }
        listener.onInitializationFinished();
    }

    public static void completeInitialization(SdkInitializationListener action) {
        // Same as addInitializationListener.
        addInitializationListener(action);
    }

    /**
     * Shows the GDPR consent dialog when MoPub asks for it.
     */
    public static void loadConsentDialogIfNeeded() {
        PersonalInfoManager manager = MoPub.getPersonalInformationManager();

        // Returns when the manager is not available or no consent dialog is needed.
        if (manager == null || !manager.shouldShowConsentDialog()) {
            return;
        }
        manager.loadConsentDialog(new ConsentDialogListener() {
            @Override
            public void onConsentDialogLoaded() {
                manager.showConsentDialog();
            }

            @Override
            public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
            }
        });
    }
}
