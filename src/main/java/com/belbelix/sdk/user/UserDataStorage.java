package com.belbelix.sdk.user;

/**
 * The user data the app has set; none, and no consent, until it does.
 */
public final class UserDataStorage {

    private static final UserDataStorage INSTANCE = new UserDataStorage();

    private volatile UserData userData = new UserData(null, null, null, false);

    private UserDataStorage() {
    }

    public static UserDataStorage getInstance() {
        return INSTANCE;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }
}
