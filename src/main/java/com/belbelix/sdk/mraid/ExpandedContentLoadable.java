/*
 * Fetches the markup for expanded content and keeps it for getResult once load returns. load picks
 * the source by URI scheme: file URLs are treated as bundled assets and read through the
 * AssetManager, while any other URL is fetched with an HTTP GET that follows Location headers.
 * cancelLoad only sets a flag that isLoadCanceled reads back; the loading paths never check it.
 */
package com.belbelix.sdk.mraid;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.belbelix.sdk.network.Loader;
import com.belbelix.sdk.network.http.HttpClient;
import com.belbelix.sdk.network.http.HttpMethod;
import com.belbelix.sdk.network.http.HttpRequest;
import com.belbelix.sdk.network.http.HttpResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class ExpandedContentLoadable implements Loader.Loadable {

    private final Context context;

    private final HttpClient httpClient;

    private final String url;

    /**
     * Null until a load succeeds; a failed load throws instead of setting it.
     */
    private String result;

    private boolean isCanceled;

    private static final String ASSET_PATH_SEGMENT = "android_asset";

    private static final String ASSET_PREFIX = "file:///" + ASSET_PATH_SEGMENT + "/";

    private static final int ASSET_PREFIX_LENGTH = ASSET_PREFIX.length();

    private static final String LOCATION = "Location";

    ExpandedContentLoadable(Context context,
                            HttpClient httpClient,
                            String url) {

        this.context = context;
        this.httpClient = httpClient;
        this.url = url;
    }

    private void loadContentFromDevice(String assetPath) throws IOException {
        final InputStream inputStream = context.getAssets().open(assetPath);
        if (inputStream == null) {
            throw new IOException("Failed to read file [" + this.url + "]");
        }
        result = read(inputStream);
    }

    private void loadContentFromWeb(String url) throws IOException {
        final HttpRequest httpRequest = new HttpRequest.Builder()
                .setHttpMethod(HttpMethod.GET)
                .setUrl(url)
                .build();

        final HttpResponse httpResponse = httpClient.execute(httpRequest);
        // Every status of 300 or above, including 4xx and 5xx, takes this branch, so an error
        // response with a Location header is followed like a redirect, and one without that header
        // throws.
        if (httpResponse.getStatusCode() >= 300) {
            // Status code 3xx or above: follow the Location header if there is one
            final String newLocation = httpResponse.getHeader(LOCATION);
            if (!TextUtils.isEmpty(newLocation)) {
                // Each hop recurses, and only the final response below 300 assigns result.
                loadContentFromWeb(newLocation);
            } else {
                throw new IOException("Received redirect for url [" + url
                        + "], but didn't find [" + LOCATION + "] header in response");
            }
        } else {
            // Status code is below 300
            final String content = (String) httpResponse.getContent();
            if (content != null) {
                result = content;
            } else {
                throw new IOException("Failed to load content from url [" + url + "]");
            }
        }
    }

    private static String read(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = null;
        final StringBuilder stringBuffer = new StringBuilder();
        String line;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            // readLine drops line terminators, so the lines are joined with no separator.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
        } finally {
            if (bufferedReader != null) {
                // Closing the reader also closes the underlying asset stream.
                bufferedReader.close();
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public void cancelLoad() {
        isCanceled = true;
    }

    String getResult() {
        return result;
    }

    @Override
    public boolean isLoadCanceled() {
        return isCanceled;
    }

    @Override
    public void load() throws IOException, InterruptedException {
        if ("file".equals(Uri.parse(url).getScheme())) {
            loadContentFromDevice(url.substring(ASSET_PREFIX_LENGTH));
        } else {
            loadContentFromWeb(url);
        }
    }
}
