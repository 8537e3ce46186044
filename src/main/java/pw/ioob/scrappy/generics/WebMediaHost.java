/*
 * Loads the raw page.html (not decodedHtml) and the page URL into a WebMediaJsFinder built on the
 * Scrappy application. It returns the one media the finder reports, and throws when the finder
 * returns null.
 */
package pw.ioob.scrappy.generics;

import android.app.Application;

import pw.ioob.scrappy.Scrappy;
import pw.ioob.scrappy.generics.bases.BaseGenericHost;
import pw.ioob.scrappy.generics.models.WebPage;
import pw.ioob.scrappy.helpers.WebMediaFinder;
import pw.ioob.scrappy.helpers.WebMediaJsFinder;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;

public class WebMediaHost extends BaseGenericHost {


    public WebMediaHost(String host) {
        super(host);
    }

    @Override
    protected PyResult parsePage(WebPage page) throws Exception {
        Application application = Scrappy.getApplication();

        final WebMediaFinder webMediaFinder = new WebMediaJsFinder(application);
        webMediaFinder.loadHtml(page.html, page.url);

        final PyMedia pyMedia = webMediaFinder.get();

        if (pyMedia == null) {
            throw new Exception();
        }

        return PyResult.create(pyMedia);
    }
}
