package com.valrovel.liveflix.preferences;

public final class UserPreferences {

    private UserPreferences() {
    }

    /**
     * The purchase that removes ads is offered in every build of the app, so the premium state is
     * always asked for.
     */
    public static boolean isBillingEnabled() {
        return true;
    }
}
