/* Stand-in for AndroidX MultiDex (not served here): the application base class. Its job, loading the
 * secondary dex files of an old device, has nothing to do on this host: all classes are on the class path. */
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
