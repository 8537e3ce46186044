/*
 * Parses a VAST document into a version, an optional error and a list of ads, and provides the two
 * public entry points. process parses, keeps replacing the ads through resolveWrapper until no ad
 * reports a wrapper, then validates the result, firing the document's error with a code before it
 * throws or warns; load only fetches and parses a URL, with no wrapper resolution or validation.
 * Vast itself is immutable: each change goes through newBuilder, which turns every part back into
 * a builder and builds a fresh Vast.
 */
package com.belbelix.sdk.vast.domain;

import com.belbelix.sdk.vast.util.VastUrlConnection;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Vast {

    /**
     * Documents whose version orders after this one are still accepted, with a warning code fired.
     */
    private static final Version SUPPORTED_VERSION = Version.parse("3.0");

    final Version version;

    final Error error;

    final List<Ad> ads;

    private Vast(Version version, Error error, List<Ad> ads) {
        this.version = version;
        this.error = error;
        // The ads list is wrapped read-only; resolveWrapper builds a new Vast instead of editing
        // this one.
        this.ads = Collections.unmodifiableList(ads);
    }

    private static void fireError(Error error, int errorCode) {
        if (null != error) {
            error.fire(errorCode);
        }
    }

    private static Vast process(InputStream inputXML) throws IOException {
        // Guards against Version.parse returning null for the constant before it is used in
        // compareTo below.
        if (null == SUPPORTED_VERSION) {
            throw new NullPointerException();
        }

        Vast vast;
        try {
            vast = new Vast.Builder(inputXML).build();
        } catch (XmlPullParserException e) {
            throw new VastXmlParserException(e);
        }
        // Each pass replaces every ad with what its own resolveWrapper returns; the loop ends only
        // once no ad reports a wrapper.
        while (vast.hasWrapper()) {
            vast = vast.resolveWrapper();
        }
        // This check runs after wrappers are resolved, so an empty list here can come from
        // wrappers that resolved to no ads; the error is fired before the throw so its URL is
        // still reported.
        if ((null == vast.version) || vast.ads.isEmpty()) {
            fireError(vast.error, 101);
            throw new VastInvalidSchemeException("Cannot process VAST xml. Some of mandatory components are missing");
        }
        // A negative compareTo result means the document's version orders after the supported one;
        // code 102 is fired, but processing continues and the Vast is returned.
        if (SUPPORTED_VERSION.compareTo(vast.version) < 0) {
            fireError(vast.error, 102);
            //incompatible versions should be handled anyway
        }
        return vast;
    }

    public static Vast process(String xml) throws IOException {
        ByteArrayInputStream mInputXML = null;
        try {
            // The string is encoded as UTF-8 bytes, and the finally block closes the stream
            // whether parsing succeeds or throws.
            mInputXML = new ByteArrayInputStream(xml.getBytes(Charset.forName("UTF-8")));
            return process(mInputXML);
        } finally {
            closeStream(mInputXML);
        }
    }

    public static Vast load(String url) throws IOException {
        InputStream inputStream = null;
        try {
            inputStream = VastUrlConnection.openStream(url);
            // Unlike process, this neither resolves wrappers nor checks version and ads, so
            // callers receive the document exactly as parsed.
            return new Vast.Builder(inputStream).build();
        } catch (XmlPullParserException e) {
            throw new VastXmlParserException(e);
        } finally {
            closeStream(inputStream);
        }
    }

    private static void closeStream(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    boolean hasWrapper() {
        if (!ads.isEmpty()) {
            for (Ad ad : ads) {
                if (ad.hasWrapper()) {
                    return true;
                }
            }
        }
        return false;
    }

    Vast.Builder newBuilder() {
        return new Vast.Builder(this);
    }

    MediaFile pickMediaFile(MediaFiles.Picker picker) {
        List<MediaFile> mediaFileList = new ArrayList<>(ads.size());
        for (Ad ad : ads) {
            if (!ad.isAdPods()) {
                mediaFileList.addAll(ad.getMediaFiles());
            }
        }
        // Ads for which isAdPods is true are left out; without a picker, the first media file in
        // ad order is returned, or null when there is none.
        return (picker != null) ? picker.pickMediaFile(mediaFileList) : mediaFileList.isEmpty() ? null : mediaFileList.get(0);
    }

    Companion pickCompanion(Companion.Picker picker) {
        List<Companion> companionList = new ArrayList<>(ads.size());
        for (Ad ad : ads) {
            if (!ad.isAdPods()) {
                companionList.addAll(ad.getCompanionAds());
            }
        }
        return (picker != null) ? picker.pick(companionList) : companionList.isEmpty() ? null : companionList.get(0);
    }

    Vast resolveWrapper() {
        List<Ad> _ads = new ArrayList<>(ads.size());
        if (!ads.isEmpty()) {
            for (Ad ad : ads) {
                _ads.addAll(ad.resolveWrapper());
            }
        }
        // The rebuilt Vast keeps this version and error; only the ads are replaced.
        return newBuilder().setAds(_ads).build();
    }

    public static class Builder {

        private final String versionValue;

        private Error.Builder error;

        private List<Ad.Builder> ads;

        private String version;

        private Builder(Vast original) {
            // The version is turned back into text because build parses versionValue again.
            versionValue = (null == original.version) ? null : original.version.toString();
            error = (null != original.error) ? original.error.newBuilder() : null;
            ads = new ArrayList<>(original.ads.size());
            for (Ad adInVast : original.ads) {
                if (null != adInVast) {
                    ads.add(new Ad.Builder(adInVast));
                }
            }
        }

        public Builder(InputStream stream) throws IOException, XmlPullParserException {
            this(XmlParser.prepare(stream));
        }

        public Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            parser.require(XmlPullParser.START_TAG, null, "VAST");
            versionValue = parser.getAttributeValue(null, "version");

            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                String name = parser.getName();
                // A later Error element replaces an earlier one, while every Ad is kept in
                // document order.
                if ("Error".equalsIgnoreCase(name)) {
                    error = new Error.Builder(parser);
                } else if ("Ad".equalsIgnoreCase(name)) {
                    if (null == ads) {
                        ads = new ArrayList<>();
                    }
                    ads.add(new Ad.Builder(parser));
                } else {
                    XmlParser.skip(parser);
                }
            }
        }

        public Vast build() {
            if (null == version) {
                version = "undefined";
            }
            List<Ad> adList = new ArrayList<>((null == ads) ? 0 : ads.size());
            if ((null != ads) && !ads.isEmpty()) {
                for (Ad.Builder adBuilder : ads) {
                    // Ads whose builder returns null are dropped, and a null ads list yields an
                    // empty one.
                    Ad ad = adBuilder.build();
                    if (null != ad) {
                        adList.add(ad);
                    }
                }
            }
            return new Vast(Version.parse(versionValue), (null == error) ? null : error.build(), adList);
        }

        public Vast.Builder setAds(List<Ad> mAds) {
            if (mAds == null) {
                this.ads = null;
            } else {
                this.ads = new ArrayList<>(mAds.size());
                for (Ad ad : mAds) {
                    this.ads.add(new Ad.Builder(ad));
                }
            }
            return this;
        }
    }

}
