/* Stand-in for IoobPub, MoPub copied under pw.ioob (not served): records an impression for a view still
 * shown after the ad's minimum viewing time. */
package pw.ioob.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ImpressionTracker {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<View, ImpressionInterface> tracked = new HashMap<>();

    public ImpressionTracker(Context context) {
    }

    public void addView(View view, ImpressionInterface ad) {
        tracked.put(view, ad);
        handler.postDelayed(() -> {
            if (tracked.get(view) == ad && view.isShown()) {
                tracked.remove(view);
                ad.recordImpression(view);
            }
        }, Math.max(0, ad.getImpressionMinTimeViewed()));
    }

    public void removeView(View view) {
        tracked.remove(view);
    }

    public void destroy() {
        tracked.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
