package com.valrovel.liveflix.utils2;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents the app hands to other apps.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** Opens the URL in the app that handles it (a browser for web pages). */
    public static Intent getUrl(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /** A new mail to the address with the subject, for a mail app. */
    public static Intent createEmailIntent(String to, String subject) {
        return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null))
                .putExtra(Intent.EXTRA_EMAIL, new String[]{to})
                .putExtra(Intent.EXTRA_SUBJECT, subject);
    }
}
