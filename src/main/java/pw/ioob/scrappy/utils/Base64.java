/*
 * Static wrapper over android.util.Base64 that also turns the decoded or encoded bytes into
 * Strings.
 */
package pw.ioob.scrappy.utils;

public class Base64 {

    /**
     * These values match the bit flags of android.util.Base64 and are passed through unchanged, so
     * they can be combined, for example NO_WRAP | URL_SAFE = 10.
     */
    public static final int DEFAULT = 0;
    public static final int NO_PADDING = 1;
    public static final int NO_WRAP = 2;
    public static final int CRLF = 4;
    public static final int URL_SAFE = 8;
    public static final int NO_CLOSE = 16;

    public static byte[] decode(String value, int flags) {
        return android.util.Base64.decode(value, flags);
    }

    public static byte[] decode(byte[] value, int flags) {
        return android.util.Base64.decode(value, flags);
    }

    /**
     * new String without a charset uses the platform default charset, which on Android is UTF-8.
     */
    public static String decodeToString(String value, int flags) {
        return new String(decode(value, flags));
    }

    public static String decodeToString(byte[] value, int flags) {
        return new String(decode(value, flags));
    }

    public static byte[] encode(byte[] value, int flags) {
        return android.util.Base64.encode(value, flags);
    }

    /**
     * Base64 output is plain ASCII, so the default charset gives the same text on any platform.
     */
    public static String encodeToString(byte[] value, int flags) {
        return new String(encode(value, flags));
    }
}
