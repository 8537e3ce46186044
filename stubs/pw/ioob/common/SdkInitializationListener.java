/* Stand-in for IoobPub, MoPub copied under pw.ioob (not served): told when the SDK has finished initialising. */
package pw.ioob.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
