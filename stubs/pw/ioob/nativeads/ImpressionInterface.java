/* Stand-in for IoobPub, MoPub copied under pw.ioob (not served): an ad whose impression is recorded
 * once its view has been shown long enough. */
package pw.ioob.nativeads;

import android.view.View;

public interface ImpressionInterface {
    int getImpressionMinTimeViewed();

    void recordImpression(View view);
}
