package com.belbelix.sdk.vpaid.ui.listeners;

/**
 * Hears that the VPAID web view finished loading its page.
 */
public interface OnPageFinishedListener {

    void onPageFinished();
}
