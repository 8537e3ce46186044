/*
 * A quiet period that either lasts forever or ends a set delay after the object is built. The
 * deadline is fixed in the constructor from the current clock, so a Builder from newBuilder
 * restarts the full delay when it builds again. isDoNotDisturb compares that deadline with the
 * clock on every call.
 */
package com.belbelix.sdk.base;

import org.json.JSONObject;

public final class DoNotDisturb {

    private final boolean foreverMode;
    private final long delayMillis;
    private final long expiredMillis;

    private DoNotDisturb(final long delayMillis, final boolean foreverMode) {
        this.delayMillis = delayMillis;
        this.foreverMode = foreverMode;
        // A zero delay gives a deadline of 0, which is never in the future, so only foreverMode
        // can make such an object active.
        this.expiredMillis = delayMillis != 0L
                ? System.currentTimeMillis() + delayMillis
                : 0L;
    }

    boolean isDoNotDisturb() {
        return foreverMode || expiredMillis > System.currentTimeMillis();
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        private Long delayMillis;
        private Boolean foreverMode;

        public Builder() {

        }

        public Builder(final DoNotDisturb doNotDisturb) {
            this.delayMillis = doNotDisturb.delayMillis;
            this.foreverMode = doNotDisturb.foreverMode;
        }

        public Builder(final JSONObject json) {
            // JSON without a usable "minutes" value means forever; with one, for example minutes
            // 5, the delay becomes 300000 ms and forever mode is turned off.
            foreverMode = true;
            if (json.optInt(JsonKeys.MINUTES, -1) != -1) {
                delayMillis = (long) json.optInt(JsonKeys.MINUTES) * 60L * 1000L;
                foreverMode = false;
            }
        }

        public DoNotDisturb build() {
            // Unset fields default to no delay and no forever mode, so a bare Builder builds an
            // object that is never active.
            if (delayMillis == null) {
                delayMillis = 0L;
            }

            if (foreverMode == null) {
                foreverMode = false;
            }

            return new DoNotDisturb(delayMillis, foreverMode);
        }

        public Builder setForeverMode(final Boolean foreverMode) {
            this.foreverMode = foreverMode;
            return this;
        }

        public Builder setMilliseconds(final Long delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }
    }

    private interface JsonKeys {
        String MINUTES = "minutes";

    }

}
