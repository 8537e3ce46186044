/*
 * Holds one shared record for each pair of ad format and ad unit id, created lazily, so every ad
 * of that unit reads the same handshake and settings. The registry map is guarded by its own lock,
 * and each record's fields by the record's monitor. The error quiet period works in two steps:
 * setErrorDoNotDisturb only stores a template, and setDoNotDisturbByErrorResponse starts a period
 * from it. The TTL check reads only the final format field, so it takes no lock.
 */
package com.belbelix.sdk.base;

import android.os.SystemClock;

import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.json2view.DynamicLayoutTemplate;
import com.belbelix.sdk.mediation.ImpressionOptions;
import com.belbelix.sdk.nativead.StreamAdPositioning;

import java.util.HashMap;
import java.util.Map;

/**
 * What the SDK keeps for one ad unit of one format: its handshake, its quiet period, and the
 * settings its handshake brought.
 */
public final class AdUnitStorage {

    /**
     * No method here removes entries, so a record, once created, stays shared by every later ad of
     * that format and unit.
     */
    private static final Map<String, AdUnitStorage> INSTANCES = new HashMap<>();

    private final AdType adType;
    private Handshake handshake;
    private DoNotDisturb doNotDisturb;
    private DoNotDisturb errorDoNotDisturb;
    /**
     * Starts at the default, so getImpressionOptions returns non-null until a setter passes null.
     */
    private ImpressionOptions impressionOptions = ImpressionOptions.DEFAULT;
    private StreamAdPositioning streamAdPositioning;
    private InFeedAdPoolSettings inFeedAdPoolSettings;
    private String dynamicLayoutTemplateUrl;
    private DynamicLayoutTemplate dynamicLayoutTemplate;

    private AdUnitStorage(AdType adType) {
        this.adType = adType;
    }

    public static AdUnitStorage getInstance(String adUnitId, AdType adType) {
        synchronized (INSTANCES) {
            // The key joins the format's string form and the id with a colon, so the same id gets
            // a separate record for each format.
            final String key = adType + ":" + adUnitId;
            AdUnitStorage storage = INSTANCES.get(key);
            if (storage == null) {
                storage = new AdUnitStorage(adType);
                INSTANCES.put(key, storage);
            }
            return storage;
        }
    }

    public synchronized boolean hasValidHandshake() {
        // False when no handshake was ever stored, or when the stored one reports itself not
        // valid.
        return handshake != null && handshake.isValid();
    }

    public synchronized Handshake getHandshake() {
        return handshake;
    }

    /**
     * An answer without a handshake keeps the one stored.
     */
    public synchronized void setHandshake(Handshake handshake) {
        if (handshake != null) {
            this.handshake = handshake;
        }
    }

    public synchronized void resetHandshake() {
        if (handshake != null) {
            // The handshake object itself stays stored; only its key is reset.
            handshake.resetHandshakeKey();
        }
    }

    public synchronized boolean isDoNotDisturb() {
        // Stays false until a period has actually been started, whatever the error template holds.
        return doNotDisturb != null && doNotDisturb.isDoNotDisturb();
    }

    /**
     * Starts the quiet period that the last handshake set for failed requests, if it set one.
     */
    public synchronized void setDoNotDisturbByErrorResponse() {
        if (errorDoNotDisturb != null) {
            // A new object is built from the template on every call, so the template itself never
            // becomes the active period and stays as it was set.
            doNotDisturb = errorDoNotDisturb.newBuilder().build();
        }
    }

    public synchronized void setErrorDoNotDisturb(DoNotDisturb doNotDisturb) {
        // Only stores the template; no period starts until setDoNotDisturbByErrorResponse is
        // called. Passing null disarms future error periods but leaves a running one in place.
        this.errorDoNotDisturb = doNotDisturb;
    }

    public synchronized ImpressionOptions getImpressionOptions() {
        return impressionOptions;
    }

    public synchronized void setImpressionOptions(ImpressionOptions impressionOptions) {
        this.impressionOptions = impressionOptions;
    }

    public synchronized StreamAdPositioning getStreamAdPositioning() {
        return streamAdPositioning;
    }

    public synchronized void setStreamAdPositioning(StreamAdPositioning streamAdPositioning) {
        this.streamAdPositioning = streamAdPositioning;
    }

    public synchronized InFeedAdPoolSettings getInFeedAdPoolSettings() {
        return inFeedAdPoolSettings;
    }

    public synchronized void setInFeedAdPoolSettings(InFeedAdPoolSettings inFeedAdPoolSettings) {
        this.inFeedAdPoolSettings = inFeedAdPoolSettings;
    }

    public synchronized String getDynamicLayoutTemplateUrl() {
        return dynamicLayoutTemplateUrl;
    }

    public synchronized void setDynamicLayoutTemplateUrl(String url) {
        this.dynamicLayoutTemplateUrl = url;
    }

    public synchronized DynamicLayoutTemplate getDynamicLayoutTemplate() {
        return dynamicLayoutTemplate;
    }

    public synchronized void setDynamicLayoutTemplate(DynamicLayoutTemplate template) {
        this.dynamicLayoutTemplate = template;
    }

    /**
     * Whether an ad loaded at that time ({@link SystemClock#elapsedRealtime()}) has outlived the
     * format's time to live.
     */
    public boolean isTtlExpired(long loadedTimeMillis) {
        // Example: with an ad loaded at 10000 ms, a check at 70000 ms and a TTL of 60000 ms, the
        // test is 60000 > 60000, which is false; one millisecond later the ad counts as expired.
        // The load time must come from the same clock.
        return SystemClock.elapsedRealtime() - loadedTimeMillis > adType.ttlMillis();
    }
}
