/*
 * Gives asynchronous hosts a WebClient built from an optional user agent. Its inner client
 * subclass routes HTTP client configuration through onWebRequest, so subclasses can change the
 * OkHttp builder without replacing createClient.
 */
package pw.ioob.scrappy.bases;

import okhttp3.OkHttpClient;

import pw.ioob.scrappy.web.WebClient;

public abstract class BaseWebClientHost extends BaseAsyncMediaHost {

    protected String userAgent;

    protected WebClient webClient;

    public BaseWebClientHost() {
        this(null);
    }

    public BaseWebClientHost(String userAgent) {
        // createClient runs before the userAgent field is assigned, so an override must use its
        // parameter rather than the field.
        this.webClient = createClient(userAgent);
        this.userAgent = userAgent;
    }

    protected WebClient createClient(String userAgent) {
        return new BaseWebViewClient(userAgent);
    }

    protected void onWebRequest(OkHttpClient.Builder builder) {
        // Hook for subclasses to adjust the HTTP client builder
    }

    protected class BaseWebViewClient extends WebClient {

        public BaseWebViewClient(String userAgent) {
            super(userAgent);
        }

        @Override
        protected void configureHttpClient(OkHttpClient.Builder builder) {
            super.configureHttpClient(builder);
            // The hook runs after the default configuration, so a subclass's builder changes are
            // applied on top of it.
            onWebRequest(builder);
        }
    }
}
