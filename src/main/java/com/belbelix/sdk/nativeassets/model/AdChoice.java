package com.belbelix.sdk.nativeassets.model;

/**
 * The ad-choices mark of an ad and where it leads.
 */
public interface AdChoice {

    String getClickUrl();
}
