package com.belbelix.sdk.nativead;

/**
 * Tells which positions of a list hold ads.
 */
public interface StreamAdPositionTranslator {

    boolean isAdPosition(int position);
}
