/*
 * Callback a media host uses to report its result together with the URL and referer it loaded.
 */
package pw.ioob.scrappy.interfaces;

import pw.ioob.scrappy.models.PyResult;

public interface OnMediaLoadListener {

    void onMediaLoaded(PyResult result, String url, String referer);
}
