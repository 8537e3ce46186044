package pw.ioob.scrappy.utils;

import android.net.Uri;
import android.text.TextUtils;

import pw.ioob.scrappy.web.WebClient;

public class DomainProtect {

    private static String getRedirectUrl(WebClient client, String param) {
        String url = client.getLastUrl();
        if (TextUtils.isEmpty(url)) return null;
        String value = Uri.parse(url).getQueryParameter(param);
        if (TextUtils.isEmpty(value)) return null;
        return "http://" + value;
    }

    public static String getHTML(WebClient client, String url, String referer) throws Exception {
        return getHTML(client, url, referer, "domainprotect");
    }

    /**
     * A non-null caller referer is added before the first request, and this method removes it only
     * when a redirect triggers the second request.
     */
    public static String getHTML(WebClient client, String url, String referer, String param) throws Exception {

        if (referer != null) {
            client.addHeader("Referer", referer);
        }

        String html = client.get(url);
        String redirect = getRedirectUrl(client, param);

        if (redirect != null) {
            referer = redirect;
        }

        if (!TextUtils.isEmpty(referer)) {
            // The second request runs only when a redirect was found, because only then is referer
            // replaced with a non-empty value.
            if (redirect != null) {
                client.removeHeader("Referer");
                client.addHeader("Referer", referer);

                // The finally block removes the Referer even if the second request throws, so it
                // does not stay on the shared client.
                try {
                    html = client.get(url);
                } finally {
                    client.removeHeader("Referer");
                }
            }
        }

        return html;
    }
}
