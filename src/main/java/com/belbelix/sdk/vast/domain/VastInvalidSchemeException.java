package com.belbelix.sdk.vast.domain;

import java.io.IOException;

/**
 * A VAST document that lacks its version or any usable ad.
 */
public class VastInvalidSchemeException extends IOException {

    VastInvalidSchemeException(String message) {
        super(message);
    }
}
