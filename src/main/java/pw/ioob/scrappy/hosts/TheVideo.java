/*
 * Requests the link with redirects turned off, reads the Location header of that reply and hands
 * the target to a new Vevio host; with no Location the load throws.
 */
package pw.ioob.scrappy.hosts;

import android.text.TextUtils;

import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;

public class TheVideo extends BaseWebClientHost {

    static class TheVideoPatterns {

        /**
         * The domain accepts any lowercase TLD, and group 4 is the lowercase alphanumeric id.
         */
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)(thevideo|tvad)\\.[a-z]+/([0-9a-z]+).*");

    }

    public static boolean isValid(String url) {
        return Regex.matches(url, TheVideoPatterns.URL);
    }

    @Override
    protected void onWebRequest(OkHttpClient.Builder builder) {
        super.onWebRequest(builder);
        // Both redirect kinds must be off; otherwise the client would follow the redirect and the
        // Location header of the first reply would not be returned.
        builder.followSslRedirects(false);
        builder.followRedirects(false);
    }


    @Override
    public PyResult onLoadMedia(String url, String referrer) throws Exception {
        final String location = webClient.getForResponse(url).header("Location");

        if (!TextUtils.isEmpty(location)) {
            // The original referrer is passed on with the redirect target.
            return new Vevio().onLoadMedia(location, referrer);
        } else {
            throw new Exception();
        }

    }
}
