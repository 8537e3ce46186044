package com.belbelix.sdk.mediation;

/**
 * An adapter that measures its latency.
 */
public interface Latent {

    Latency getLatency();
}
