package com.belbelix.sdk.user;

/**
 * What the SDK knows of the user: nothing, and no consent.
 */
public final class UserDataStorage {

    private static final UserDataStorage INSTANCE = new UserDataStorage();

    private final UserData userData = new UserData(null, null, null, false);

    private UserDataStorage() {
    }

    public static UserDataStorage getInstance() {
        return INSTANCE;
    }

    public UserData getUserData() {
        return userData;
    }
}
