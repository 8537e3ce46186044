package com.sylano.governor.credentials.model;

public final class IntegrationCredential {
    private final String consumerKey;
    private final String consumerSecret;
    private final String baseUrl;
    private final String governorPath;
    private final String fallbackBaseUrl;
    private final String apiKey;
    private final String countryCode;

    public IntegrationCredential(String consumerKey, String consumerSecret, String baseUrl, String governorPath,
                                 String fallbackBaseUrl, String apiKey, String countryCode) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.baseUrl = baseUrl;
        this.governorPath = governorPath;
        this.fallbackBaseUrl = fallbackBaseUrl;
        this.apiKey = apiKey;
        this.countryCode = countryCode;
    }

    public final String getConsumerKey() {
        return this.consumerKey;
    }

    public final String getConsumerSecret() {
        return this.consumerSecret;
    }

    public final String getBaseUrl() {
        return this.baseUrl;
    }

    public final String getGovernorPath() {
        return this.governorPath;
    }

    public final String getFallbackBaseUrl() {
        return this.fallbackBaseUrl;
    }

    public final String getApiKey() {
        return this.apiKey;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }
}
