/*
 * Times an adapter's CDN fetch with the monotonic elapsedRealtime clock, from startCdnMeasure to
 * stopCdnMeasure.
 */
package com.belbelix.sdk.mediation;

import android.os.SystemClock;

/**
 * How long an adapter took to fetch its resources from the CDN.
 */
public class Latency {

    public final long cdnMillis;

    Latency(long cdnMillis) {
        this.cdnMillis = cdnMillis;
    }

    public static class Builder {
        private long start;
        private long cdnMillis;

        public Builder startCdnMeasure() {
            start = SystemClock.elapsedRealtime();
            return this;
        }

        public Builder stopCdnMeasure() {
            // Without a prior start, start is 0 and cdnMillis stays 0; for example, a start at
            // 12000 and a stop at 12350 give 350.
            if (start > 0) {
                cdnMillis = SystemClock.elapsedRealtime() - start;
            }
            return this;
        }

        public Latency build() {
            return new Latency(cdnMillis);
        }
    }
}
