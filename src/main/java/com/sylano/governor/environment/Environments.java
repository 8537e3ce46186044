package com.sylano.governor.environment;

import com.sylano.governor.R;

/**
 * The governor's servers; the one in use is named in the "sylano_governor" preferences.
 */
public enum Environments {
    PRO("PRO", R.string.pro_base_url),
    DEV("DEV", R.string.dev_base_url);

    private final String keyName;
    private final int baseUrl;

    Environments(String keyName, int baseUrl) {
        this.keyName = keyName;
        this.baseUrl = baseUrl;
    }

    public final String getKeyName() {
        return this.keyName;
    }

    public final int getBaseUrl() {
        return this.baseUrl;
    }
}
