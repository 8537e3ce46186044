/*
 * Holds what the app reports about its user, with every part optional. Each has-method tells
 * whether its part is set before the getter is read.
 */
package com.belbelix.sdk.user;

import java.util.Collection;
import java.util.Date;

/**
 * What the app tells about its user; each part may be unset.
 */
public class UserData {

    public enum Gender {
        MALE, FEMALE, OTHER
    }

    private final Date birthday;
    private final Gender gender;
    private final Collection<String> interests;
    /**
     * Unlike the other parts, this cannot be unset; false means no consent.
     */
    private final boolean consent;

    public UserData(Date birthday, Gender gender, Collection<String> interests, boolean consent) {
        this.birthday = birthday;
        this.gender = gender;
        this.interests = interests;
        this.consent = consent;
    }

    public boolean hasBirthday() {
        return birthday != null;
    }

    public Date getBirthday() {
        return birthday;
    }

    public boolean hasGender() {
        return gender != null;
    }

    public Gender getGender() {
        return gender;
    }

    public boolean hasInterests() {
        // An empty collection counts as unset, just as null does.
        return interests != null && !interests.isEmpty();
    }

    public Collection<String> getInterests() {
        return interests;
    }

    public boolean hasConsent() {
        return consent;
    }
}
