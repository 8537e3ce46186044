/*
 * Holds a length of time in milliseconds taken from the text of a Duration tag in
 * hours:minutes:seconds form; the parsing constructor converts the text at once, and build returns
 * null when no value was obtained.
 */
package com.belbelix.sdk.vast.domain;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Duration {

    final long durationMillis;

    private Duration(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    static class Builder {

        private static final int NUMBER_OF_TIME_BLOCKS = 3;

        private Long durationMillis;

        public Builder() {
        }

        public Builder(Duration source) {
            this.durationMillis = source.durationMillis;
        }

        Builder(XmlPullParser parser) throws IOException, XmlPullParserException {
            parser.require(XmlPullParser.START_TAG, null, "Duration");

            String duration = XmlParser.parseText(parser);
            this.durationMillis = convertToMillis(duration);
            parser.require(XmlPullParser.END_TAG, null, "Duration");
        }

        Duration build() {
            if (durationMillis == null) {
                return null;
            }
            return new Duration(durationMillis);
        }

        /**
         * Accepts HH:MM:SS or HH:MM:SS.mmm, so "01:02:03.5" gives 3600000 + 120000 + 3500 =
         * 3723500. Empty text or fewer than three colon-separated blocks gives null, blocks after
         * the third are ignored, and a non-numeric block makes parseLong or parseFloat throw
         * NumberFormatException.
         */
        @Nullable
        Long convertToMillis(String durationStr) {
            if (TextUtils.isEmpty(durationStr)) {
                return null;
            }
            String[] splitString = durationStr.split(":");
            if (splitString.length < NUMBER_OF_TIME_BLOCKS) {
                return null;
            }

            return Long.parseLong(splitString[0]) * 60 * 60 * 1000 // hour time block
                    + Long.parseLong(splitString[1]) * 60 * 1000   // minute time block
                    + (long) (Float.parseFloat(splitString[2]) * 1000); // second time block +  millisecond time block
        }


    }
}
