/*
 * Records the name and optional version of the ad server that produced an ad, read from an
 * AdSystem element. build yields null when no name was read, which in turn makes the owning ad
 * unbuildable.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class AdSystem {

    @SuppressWarnings("WeakerAccess")
    final String name;
    @SuppressWarnings("WeakerAccess")
    final String version;

    private AdSystem(@NonNull String name, @Nullable String version) {
        this.name = name;
        this.version = version;
    }

    @NonNull
    Builder newBuilder() {
        return new Builder(this);
    }

    static class Builder {

        private final String name;
        private final String version;

        private Builder(@NonNull AdSystem adSystem) {
            this.version = adSystem.version;
            this.name = adSystem.name;
        }

        Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            parser.require(XmlPullParser.START_TAG, null, "AdSystem");

            this.version = parser.getAttributeValue(null, "version");
            this.name = XmlParser.parseText(parser);

            // Throws unless parsing the text left the parser exactly on the closing AdSystem tag.
            parser.require(XmlPullParser.END_TAG, null, "AdSystem");
        }

        @Nullable
        AdSystem build() {
            // Only a null name is rejected; the version may be absent.
            if (name == null) {
                return null;
            }
            return new AdSystem(name, version);
        }
    }
}
