package com.belbelix.sdk.vast.domain;

/**
 * The delivery attribute of a MediaFile.
 */
enum Delivery {
    PROGRESSIVE, STREAMING;

    /**
     * @return the delivery, or null for a missing or unknown value
     */
    static Delivery parse(String value) {
        for (Delivery delivery : values()) {
            if (delivery.name().equalsIgnoreCase(value)) {
                return delivery;
            }
        }
        return null;
    }
}
