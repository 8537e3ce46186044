/*
 * Recognizes embed links and loads them through a web media finder that passes over the first
 * media URL it detects. The same finder class serves as both the helper and the finder.
 */
package pw.ioob.scrappy.hosts;

import android.content.Context;

import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.webkit.BaseWebMediaFinderHost;
import pw.ioob.scrappy.helpers.WebMediaFinder;
import pw.ioob.scrappy.helpers.bases.BaseWebHelper;
import pw.ioob.scrappy.regex.Regex;

public class Telerium extends BaseWebMediaFinderHost {

    static class TeleriumPatterns {
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)telerium\\.tv/embed/.+");
    }

    public static boolean isValid(String url) {
        return Regex.matches(TeleriumPatterns.URL, url);
    }

    private class TeleriumMediaFinder extends WebMediaFinder {

        /**
         * Counts down media URL detections for this finder instance.
         */
        private int remaining = 2;

        TeleriumMediaFinder(Context context) {
            super(context);
        }

        // Only the second media URL found is accepted.
        @Override
        protected boolean isMediaUrl(String url) {
            // remaining drops only when the base check passes: the first media URL leaves it at 1
            // and returns false, the second reaches 0 and returns true, and later ones go negative
            // and return false.
            return super.isMediaUrl(url) && --remaining == 0;
        }

    }

    @Override
    protected BaseWebHelper createHelper(Context context) {
        // Each call builds a new finder, so every helper starts with its own count of 2.
        return createFinder(context);
    }

    @Override
    protected WebMediaFinder createFinder(Context context) {
        return new TeleriumMediaFinder(context);
    }

}
