/* Stand-in for AndroidX WorkManager (not served here): the network a worker needs. */
package androidx.work;

public enum NetworkType {
    NOT_REQUIRED,
    CONNECTED
}
