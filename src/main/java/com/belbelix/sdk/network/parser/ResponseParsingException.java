package com.belbelix.sdk.network.parser;

/**
 * An ad server answer that can't be read.
 */
public class ResponseParsingException extends Exception {

    public ResponseParsingException(String message) {
        super(message);
    }

    public ResponseParsingException(Throwable cause) {
        super(cause);
    }

    public ResponseParsingException(String message, Throwable cause) {
        super(message, cause);
    }
}
