/*
 * Opens a fixed URL through an ACTION_VIEW intent when its view is clicked; a null or empty URL
 * does nothing.
 */
package com.belbelix.sdk.internal.listeners;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.belbelix.sdk.logger.Logger;

/**
 * Opens its URL in the browser when the view is clicked.
 */
public class OpenUrlClickListener implements View.OnClickListener {

    private final String url;

    public OpenUrlClickListener(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // NEW_TASK lets the start work from a context that isn't an activity; when no app
            // handles the URL, ActivityNotFoundException is a RuntimeException and is logged
            // below.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException e) {
            Logger.error("Can't open " + url, e);
        }
    }
}
