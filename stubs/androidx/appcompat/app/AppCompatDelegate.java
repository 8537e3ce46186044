/* Stand-in for AndroidX AppCompat (not served here): the switch for vector drawables in resources. The
 * platform (SDK 35 here) inflates vector drawables itself, so there is nothing to switch on. */
package androidx.appcompat.app;

public abstract class AppCompatDelegate {

    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
    }
}
