/*
 * Adds a WebClient created with the same user-agent string that BaseGenericHost puts into media
 * headers.
 */
package pw.ioob.scrappy.generics.bases;

import pw.ioob.scrappy.web.WebClient;

public abstract class BaseWebClientGenericHost extends BaseGenericHost
{
    protected WebClient client;

    public BaseWebClientGenericHost(String userAgent)
    {
        super(userAgent);

        this.client = new WebClient(userAgent);
    }
}
