package com.belbelix.sdk.nativeassets.model;

/**
 * The VAST document of a native ad's video.
 */
public interface VastTag {

    String getXml();
}
