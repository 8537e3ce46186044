/* Stand-in for IoobPub, MoPub copied under pw.ioob (not served): argument checks. */
package pw.ioob.common;

public final class Preconditions {

    public static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }
}
