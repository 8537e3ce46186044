/* Stand-in for the Parse Android SDK's ParseException (not served here): an error code and message. */
package com.parse;

public class ParseException extends Exception {

    /**
     * Only a few of the SDK's error codes are here; the values given match the SDK's.
     */
    public static final int OTHER_CAUSE = -1;
    public static final int CONNECTION_FAILED = 100;
    public static final int OBJECT_NOT_FOUND = 101;
    public static final int INVALID_JSON = 107;
    public static final int NOT_INITIALIZED = 109;
    public static final int CACHE_MISS = 120;
    public static final int SCRIPT_ERROR = 141;

    private final int code;

    public ParseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ParseException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public ParseException(Throwable cause) {
        super(cause);
        this.code = OTHER_CAUSE;
    }

    public int getCode() {
        return code;
    }
}
