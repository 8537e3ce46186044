/* Stand-in for IoobPub, MoPub copied under pw.ioob (not served): an ad that handles clicks on its view. */
package pw.ioob.nativeads;

import android.view.View;

public interface ClickInterface {
    void handleClick(View view);
}
