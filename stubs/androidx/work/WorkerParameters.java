/* Stand-in for AndroidX WorkManager (not served here): what WorkManager hands a worker it makes (the
 * callers read nothing from it). */
package androidx.work;

public final class WorkerParameters {

    WorkerParameters() {
    }
}
