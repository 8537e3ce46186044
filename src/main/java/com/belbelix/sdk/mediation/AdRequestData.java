/*
 * Bundles what an adapter needs to request an ad (user profile, banner size, location and server
 * parameters), assembled through Builder.
 */
package com.belbelix.sdk.mediation;

import android.location.Location;

import com.belbelix.sdk.user.UserData;

import java.util.Collections;
import java.util.Map;

/**
 * What a third-party adapter gets to make its request.
 */
public class AdRequestData {

    public final UserData userProfile;
    public final BannerSize bannerSize;
    public final Location location;
    public final Map<String, String> serverParameters;

    /**
     * Only Builder calls this; fields left unset stay null, except serverParameters, which becomes
     * an empty map so adapters can read it without a null check.
     */
    AdRequestData(Builder builder) {
        userProfile = builder.userProfile;
        bannerSize = builder.bannerSize;
        location = builder.location;
        serverParameters = builder.serverParameters != null ? builder.serverParameters : Collections.<String, String>emptyMap();
    }

    public static class Builder {
        private UserData userProfile;
        private BannerSize bannerSize;
        private Location location;
        private Map<String, String> serverParameters;

        public Builder setUserProfile(UserData userProfile) {
            this.userProfile = userProfile;
            return this;
        }

        public Builder setBannerSize(BannerSize bannerSize) {
            this.bannerSize = bannerSize;
            return this;
        }

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        /**
         * The map is kept by reference, so changes made to it before or after build show up in the
         * built object.
         */
        public Builder setServerParameters(Map<String, String> serverParameters) {
            this.serverParameters = serverParameters;
            return this;
        }

        public AdRequestData build() {
            return new AdRequestData(this);
        }
    }
}
