/*
 * Wraps an error-tracking URL from an Error tag and reports failures to it: fire puts the given
 * error code into the URL through VastMacroUrl and opens a stream to the result on a new thread,
 * closing it without reading the body. The builder reads the tag's text, and build returns null
 * when there is none.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.belbelix.sdk.vast.util.VASTLog;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import static com.belbelix.sdk.vast.domain.VastMacroUrl.from;
import static com.belbelix.sdk.vast.util.VastUrlConnection.openStream;

class Error {

    final String url;

    Error(String url) {
        this.url = url;
    }

    /**
     * Returns at once because the request runs on its own thread, so the calling main thread never
     * waits on network I/O; a failed connection is only logged.
     */
    @MainThread
    void fire(final int errorCode) {
        final Runnable runnable = new Runnable() {
            @Override
            @WorkerThread
            public void run() {
                InputStream in = null;
                try {
                    in = openStream(
                            from(url)
                                    .withErrorCode(errorCode)
                                    .apply()
                    );
                } catch (IOException e) {
                    VASTLog.d("Failed to hit tracking endpoint <" + url + ">");
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    Builder newBuilder() {
        return new Builder(this);
    }

    static class Builder {

        @Nullable
        private final String url;

        private Builder(Error source) {
            this.url = source.url;
        }

        Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            parser.require(XmlPullParser.START_TAG, null, "Error");
            this.url = XmlParser.parseText(parser);
            parser.require(XmlPullParser.END_TAG, null, "Error");
        }

        Error build() {
            if (url == null) {
                return null;
            }
            return new Error(url);
        }

    }

}
