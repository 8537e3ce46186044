package com.sylano.governor;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

/**
 * The governor's token reply. The expiration is in seconds, counted from the save time, which
 * GovernorDiskStore stores in seconds too.
 */
public final class AccessToken {
    @SerializedName("access_token")
    private final String token;
    @SerializedName("token_type")
    private final String tokenType;
    @SerializedName("expires_in")
    private final Long tokenExpiration;
    private final transient long saveTimestamp;

    public AccessToken(String token, String tokenType, Long tokenExpiration, long saveTimestamp) {
        this.token = token;
        this.tokenType = tokenType;
        this.tokenExpiration = tokenExpiration;
        this.saveTimestamp = saveTimestamp;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getTokenType() {
        return this.tokenType;
    }

    public final Long getTokenExpiration() {
        return this.tokenExpiration;
    }

    /**
     * A token that was never saved is expired.
     */
    public final boolean isExpired(long now) {
        long expiration = this.tokenExpiration != null ? this.tokenExpiration.longValue() : 0;
        return this.token == null || this.token.length() == 0 || TimeUnit.MILLISECONDS.toSeconds(now) >= this.saveTimestamp + expiration;
    }

    // Default-argument entry point: bit 0 of the mask takes the current time
    public static boolean isExpired$default(AccessToken accessToken, long now, int mask, Object handler) {
        if ((mask & 1) != 0) {
            now = System.currentTimeMillis();
        }
        return accessToken.isExpired(now);
    }
}
