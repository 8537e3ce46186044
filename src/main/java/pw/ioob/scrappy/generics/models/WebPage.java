/*
 * Holds one fetched page and the inputs used to fetch it. create gets the HTML through
 * DomainProtect with the given client, then reads the client's cookies for the same URL and stores
 * a decoded copy of the HTML next to the raw HTML. Parsers receive this object through
 * BaseGenericHost.parsePage.
 */
package pw.ioob.scrappy.generics.models;

import pw.ioob.scrappy.generics.utils.GenericUtils;
import pw.ioob.scrappy.utils.DomainProtect;
import pw.ioob.scrappy.web.WebClient;

public class WebPage
{
    public String cookies;
    public String decodedHtml;
    public String html;
    public String referer;
    public String url;

    public static WebPage create(WebClient client, String url, String referer) throws Exception
    {
        WebPage webPage = new WebPage();

        String html = DomainProtect.getHTML(client, url, referer);
        webPage.cookies = client.getCookie(url);
        webPage.decodedHtml = GenericUtils.decodeHtml(html);
        webPage.html = html;
        webPage.referer = referer;
        webPage.url = url;

        return webPage;
    }
}
