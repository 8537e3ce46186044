package com.belbelix.sdk.network;

import java.io.IOException;

/**
 * The ad server refused or failed the request, or the SDK may not ask it now.
 */
public class ServerException extends IOException {

    public ServerException(String message) {
        super(message);
    }
}
