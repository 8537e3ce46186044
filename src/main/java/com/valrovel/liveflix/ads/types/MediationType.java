/*
 * Selectable ad networks, read at runtime from the Parse config.
 */
package com.valrovel.liveflix.ads.types;

import com.valrovel.liveflix.utils2.SafeCallable;
import com.parse.ParseConfig;

public enum MediationType {
    IOOBPUB,
    MOPUB;

    public static MediationType current() {
        // Example: "mopub" becomes "MOPUB" and maps to MOPUB. A missing key uses "ioobpub", and a
        // name that valueOf rejects goes to SafeCallable with IOOBPUB as the fallback.
        String id = ParseConfig.getCurrentConfig().getString("mediation", "ioobpub").toUpperCase();
        return SafeCallable.call(() -> parse(id), IOOBPUB);
    }

    private static MediationType parse(String id) throws Exception {
        return MediationType.valueOf(id);
    }
}
