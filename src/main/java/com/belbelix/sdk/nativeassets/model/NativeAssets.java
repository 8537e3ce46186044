package com.belbelix.sdk.nativeassets.model;

import android.graphics.drawable.Drawable;

/**
 * The parts of a native ad that the app renders itself.
 */
public interface NativeAssets {

    String getTitle();

    String getText();

    String getCallToAction();

    Drawable getIcon();

    Drawable getImage();

    AdChoice getAdChoice();
}
