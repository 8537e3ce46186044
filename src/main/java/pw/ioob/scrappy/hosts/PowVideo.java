/*
 * Turns a video page or embed URL into the host's iframe and preview pages and hands both to the
 * shared base loader. The static isValid delegates to the Companion, which accepts a URL only when
 * one of the two Patterns matches it in full. startLoad gets the id through getVideoId, which
 * searches with the embed pattern before the plain one and reads capture group 4. A URL that
 * yields no id ends in deliverFailure instead of a load. Both regexes are single shared instances
 * reached through Patterns.INSTANCE.
 */
package pw.ioob.scrappy.hosts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.MatchGroup;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

import pw.ioob.scrappy.bases.helpers.BasePowVideoHost;

public final class PowVideo extends BasePowVideoHost {

    public static final PowVideo.Companion Companion = new PowVideo.Companion();

    public static final boolean isValid(String url) {
        return Companion.isValid(url);
    }

    private String getVideoId(String url) {
        // The embed pattern must come first. For a path such as embed-abc12.html, the plain
        // pattern's group 4 stops at the hyphen and gives embed, while the embed pattern gives
        // abc12.
        Regex[] patterns = new Regex[]{PowVideo.Patterns.INSTANCE.getEmbedUrl(), PowVideo.Patterns.INSTANCE.getUrl()};
        Iterable patternList = (Iterable) CollectionsKt.listOf(patterns);
        Collection matches = (Collection) (new ArrayList());
        Iterator iterator = patternList.iterator();

        while (iterator.hasNext()) {
            // find searches from index 0 instead of requiring a full match as isValid does. Every
            // pattern is tried even after a hit, but only the first result is used.
            MatchResult match = ((Regex) iterator.next()).find((CharSequence) url, 0);
            if (match != null) {
                matches.add(match);
            }
        }

        MatchResult firstMatch = (MatchResult) CollectionsKt.firstOrNull((List) matches);
        if (firstMatch != null) {
            // Group 4 holds the video id
            MatchGroup group = firstMatch.getGroups().get(4);
            if (group != null) {
                return group.getValue();
            }
        }

        return null;
    }

    @Override
    protected void startLoad(String url, String referer) {
        String videoId = this.getVideoId(url);
        if (videoId != null) {
            Object[] previewArgs = new Object[]{videoId};
            // The preview page becomes the referer argument of the base load, and the iframe page
            // is the URL actually loaded.
            String previewUrl = String.format("https://povwideo.cc/preview-%s-954x562.html", Arrays.copyOf(previewArgs, previewArgs.length));
            Object[] frameArgs = new Object[]{videoId};
            String frameUrl = String.format("https://povwideo.cc/iframe-%s-954x562.html", Arrays.copyOf(frameArgs, frameArgs.length));
            super.startLoad(frameUrl, previewUrl);
        } else {
            // Without an id neither page can be built, so the base load is never called.
            this.deliverFailure();
        }

    }

    public static final class Patterns {
        public static final PowVideo.Patterns INSTANCE = new PowVideo.Patterns();
        /**
         * Groups 1 and 2 cover the optional www prefix and group 3 the domain spelling, which is
         * why the id sits in group 4.
         */
        private static final Regex url = new Regex("https?://((www\\.)*)(povw1deo|povwideo|powvideo)\\.[a-z]+/([0-9a-zA-Z]+)");
        private static final Regex embedUrl = new Regex("https?://((www\\.)*)(povw1deo|povwideo|powvideo)\\.[a-z]+/embed-([0-9a-zA-Z]+)(.*)\\.html");

        public final Regex getEmbedUrl() {
            return embedUrl;
        }

        public final Regex getUrl() {
            return url;
        }

        private Patterns() {
        }
    }

    public static final class Companion {
        public final boolean isValid(String url) {
            Regex[] patterns = new Regex[]{PowVideo.Patterns.INSTANCE.getUrl(), PowVideo.Patterns.INSTANCE.getEmbedUrl()};
            Iterable patternList = (Iterable) CollectionsKt.listOf(patterns);
            boolean result = false;
            // With two patterns the list is never empty, so the loop always runs and stops at the
            // first full match.
            if (!(patternList instanceof Collection) || !((Collection) patternList).isEmpty()) {
                Iterator iterator = patternList.iterator();

                while (iterator.hasNext()) {
                    Regex pattern = (Regex) iterator.next();
                    if (pattern.matches((CharSequence) url)) {
                        result = true;
                        break;
                    }
                }
            }

            return result;
        }

        private Companion() {
        }
    }
}
