/* Stand-in for IoobPub, MoPub copied under pw.ioob (not served): passes clicks on an ad view to the ad. */
package pw.ioob.nativeads;

import android.content.Context;
import android.view.View;

public class NativeClickHandler {

    public NativeClickHandler(Context context) {
    }

    public void setOnClickListener(View view, ClickInterface clickInterface) {
        view.setOnClickListener(clickInterface::handleClick);
    }

    public void clearOnClickListener(View view) {
        view.setOnClickListener(null);
        view.setClickable(false);
    }
}
