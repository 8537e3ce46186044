package com.belbelix.sdk.mediation;

import android.util.Printer;

/**
 * Prints its state for debugging.
 */
public interface Dumpable {

    void dump(Printer printer, String prefix);
}
