/*
 * Fills the bracketed macros of a tracking or error URL with values supplied through the chainable
 * with-methods; apply returns the substituted string and leaves the stored template unchanged.
 */
package com.belbelix.sdk.vast.domain;

import com.belbelix.sdk.vast.util.VASTLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VastMacroUrl {

    private final String url;

    private String assetUri;

    private Integer errorCode;

    private Long contentPlayHeadMillis;

    private VastMacroUrl(String url) {
        this.url = url;
    }

    static String formatContentPlayHead(long millis) {
        // Example: 3723004 ms gives hours 1, minutes 62 mod 60 = 2, seconds 3723 mod 60 = 3 and 4
        // ms, formatted as "01:02:03.004".
        return String.format(Locale.US, "%02d:%02d:%02d.%03d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1),
                millis % 1000);
    }

    public static VastMacroUrl from(String url) {
        return new VastMacroUrl(url);
    }

    private static String getCacheBusting() {
        long cacheBusting = Math.round(Math.random() * 100000000);
        // A random whole number from 0 to 100000000, zero-padded to at least eight digits, so 42
        // becomes "00000042".
        return String.format(Locale.US, "%08d", cacheBusting);
    }

    public String apply() {
        String url = this.url;
        // Each macro is replaced only when its value was set; otherwise the bracketed token stays
        // in the URL.
        if (errorCode != null) {
            url = url.replaceAll("\\[ERRORCODE\\]", String.valueOf(errorCode));
        }
        if (contentPlayHeadMillis != null) {
            url = url.replaceAll("\\[CONTENTPLAYHEAD\\]", formatContentPlayHead(contentPlayHeadMillis));
        }
        if (assetUri != null) {
            try {
                // Encoding also keeps the value usable as a replaceAll replacement, because
                // URLEncoder turns $ and backslash into percent escapes that would otherwise be
                // read as group references.
                url = url.replaceAll("\\[ASSETURI\\]", URLEncoder.encode(assetUri, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                VASTLog.e("Failed to encode url", e);
            }
        }
        // Cache busting is always applied, and a new number is drawn on every call.
        return url.replaceAll("\\[CACHEBUSTING\\]", getCacheBusting());
    }

    public VastMacroUrl withAssetUri(String assetUri) {
        this.assetUri = assetUri;
        return this;
    }

    public VastMacroUrl withContentPlayHead(Long millis) {
        contentPlayHeadMillis = millis;
        return this;
    }

    public VastMacroUrl withErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
        return this;
    }

}
