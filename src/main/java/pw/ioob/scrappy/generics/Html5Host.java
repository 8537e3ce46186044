/*
 * Hands the page URL and its decoded HTML to Html5Utils.getMedia and returns that result
 * unchanged.
 */
package pw.ioob.scrappy.generics;

import pw.ioob.scrappy.generics.bases.BaseGenericHost;
import pw.ioob.scrappy.generics.models.WebPage;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.utils.Html5Utils;

public class Html5Host extends BaseGenericHost {

    public Html5Host(String host) {
        super(host);
    }

    @Override
    protected PyResult parsePage(WebPage page) throws Exception {
        return Html5Utils.getMedia(page.url, page.decodedHtml);
    }

}
