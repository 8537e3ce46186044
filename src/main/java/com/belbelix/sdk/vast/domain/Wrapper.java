/*
 * Models a Wrapper ad, which points at another VAST document through VASTAdTagURI instead of
 * carrying media. The builder reads that URI and the Creatives child, leaving the children Init
 * knows to consumed(), and create returns null when no URI was found. resolveWrapper later loads
 * the referenced document and applies this wrapper to each of its ads through
 * Ad.Builder.applyWrapper. The wrapper itself reports no media files and no companions.
 */
package com.belbelix.sdk.vast.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.vast.util.VASTLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import static com.belbelix.sdk.vast.domain.XmlParser.parseText;
import static com.belbelix.sdk.vast.domain.XmlParser.skip;

/**
 * A Wrapper ad: points at another VAST document (VASTAdTagURI) and adds its impressions and
 * creatives to the ads that document holds.
 */
class Wrapper extends AdElement {

    /**
     * Never null in a built Wrapper, because create returns null without it.
     */
    final String vastAdTagUri;

    final List<WrapperCreative> creatives;

    private Wrapper(String id, Integer sequence, AdSystem adSystem, Error error,
                    List<Impression> impressions, String vastAdTagUri, List<WrapperCreative> creatives) {
        super(id, sequence, adSystem, error, impressions);
        this.vastAdTagUri = vastAdTagUri;
        // Read-only view of the built list.
        this.creatives = Collections.unmodifiableList(creatives);
    }

    @Override
    public boolean hasWrapper() {
        return true;
    }

    /**
     * Loads the document behind VASTAdTagURI and applies this wrapper to each of its ads. A
     * document that can't be loaded resolves to no ads.
     */
    @NonNull
    @Override
    public List<Ad> resolveWrapper() {
        final Vast vast;
        try {
            // Any IOException ends resolution with an empty list instead of reaching the caller,
            // including VastXmlParserException, which extends IOException.
            vast = Vast.load(vastAdTagUri);
        } catch (IOException e) {
            VASTLog.d("Failed to load wrapped VAST <" + vastAdTagUri + ">");
            return Collections.emptyList();
        }
        // Sized for all loaded ads, but ads whose build returns null are dropped, so the result
        // can be shorter.
        final List<Ad> ads = new ArrayList<>(vast.ads.size());
        for (Ad ad : vast.ads) {
            // Each loaded ad is rebuilt through its builder with this wrapper's impressions and
            // creatives applied.
            final Ad resolved = new Ad.Builder(ad).applyWrapper(this).build();
            if (resolved != null) {
                ads.add(resolved);
            }
        }
        return ads;
    }

    @NonNull
    @Override
    public List<Companion> getCompanionAds() {
        // The wrapper has no companions of its own.
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public Collection<MediaFile> getMediaFiles() {
        // The wrapper has no media files of its own.
        return Collections.emptyList();
    }

    Builder newBuilder() {
        return new Builder(this);
    }

    static class Builder extends Init<Builder, Wrapper> {

        private String vastAdTagUri;

        private WrapperCreatives.Builder creatives;

        /**
         * Takes the source's URI and starts a creatives builder from its list, as newBuilder
         * needs.
         */
        Builder(Wrapper source) {
            super(source);
            vastAdTagUri = source.vastAdTagUri;
            creatives = new WrapperCreatives.Builder(source.creatives);
        }

        Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            // require throws unless the parser sits on the Wrapper start tag.
            parser.require(XmlPullParser.START_TAG, null, "Wrapper");
            while (parser.next() != XmlPullParser.END_TAG) {
                // consumed(parser) comes from Init; when it returns true the child was handled
                // there and is not looked at again.
                if (parser.getEventType() != XmlPullParser.START_TAG || consumed(parser)) {
                    continue;
                }
                final String tagName = parser.getName();
                if ("VASTAdTagURI".equalsIgnoreCase(tagName)) {
                    // A repeated VASTAdTagURI replaces the earlier value.
                    vastAdTagUri = parseText(parser, tagName);
                } else if ("Creatives".equalsIgnoreCase(tagName)) {
                    creatives = new WrapperCreatives.Builder(parser);
                } else {
                    skip(parser);
                }
            }
        }

        @Nullable
        @Override
        protected Wrapper create(String id, Integer sequence, AdSystem adSystem, Error error,
                                 List<Impression> impressions) {
            // VASTAdTagURI is required.
            if (vastAdTagUri == null) {
                // A null result means no Wrapper is built at all, so callers of build have to
                // handle null.
                return null;
            }
            // Without a Creatives child the list is empty, not null.
            return new Wrapper(id, sequence, adSystem, error, impressions, vastAdTagUri,
                    creatives == null ? Collections.<WrapperCreative>emptyList() : creatives.build());
        }

        @NonNull
        @Override
        Builder self() {
            // Returns this under its own type so Init's chained calls keep returning a
            // Wrapper.Builder.
            return this;
        }
    }
}
