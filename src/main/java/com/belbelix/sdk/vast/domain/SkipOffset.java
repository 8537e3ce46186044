/*
 * Parses a skip or tracking offset string into either a fixed time offset or a percentage of
 * progress, and later decides whether that offset has been reached. Builder(String) tries the time
 * pattern first and the percentage pattern second, and build yields a SkipOffset only when one of
 * them matched. The chosen strategy sits behind DurationOffset and travels through a Parcel as a
 * nested Parcelable, so each concrete type carries its own creator.
 */
package com.belbelix.sdk.vast.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.regex.Pattern;

class SkipOffset implements Parcelable {

    public static final Creator<SkipOffset> CREATOR = new ParcelableCreator();

    private final DurationOffset offset;

    private SkipOffset(Parcel in) {
        // Reading with the DurationOffset class loader lets the class name stored in the parcel
        // resolve to AbsoluteOffset or PercentageOffset, whichever was written.
        offset = in.readParcelable(DurationOffset.class.getClassLoader());
    }

    SkipOffset(DurationOffset offset) {
        this.offset = offset;
    }

    boolean isTriggered(long viewId, long duration) {
        // These checks run before delegating, so a negative duration or a viewId of zero or less
        // never triggers, and PercentageOffset never divides by a zero viewId.
        return (duration >= 0) && (viewId > 0) && offset.isTriggered(viewId, duration);
    }

    Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(offset, flags);
    }

    static class Builder {

        /**
         * Accepts one or two digits, or exactly 100, followed by a percent sign, so "5%", "42%"
         * and "100%" match while "101%" and "5.5%" do not.
         */
        private static final Pattern PERCENTAGE_PATTERN = Pattern.compile("((\\d{1,2})|(100))%");

        private static final Pattern ABSOLUTE_PATTERN = Pattern.compile("\\d{2}:\\d{2}:\\d{2}(\\.\\d{3})?");

        private DurationOffset offset;

        public Builder(SkipOffset original) {
            this.offset = original.offset;
        }

        Builder(String value) {
            // A null or empty value leaves offset null, and so does a value that matches neither
            // pattern; build then returns null.
            if (TextUtils.isEmpty(value)) {
                return;
            }

            if (ABSOLUTE_PATTERN.matcher(value).matches()) {
                offset = buildAbsoluteOffset(value);

            } else if (PERCENTAGE_PATTERN.matcher(value).matches()) {
                // For "25%" the percent sign is stripped and the offset stores 25.0.
                offset = new PercentageOffset(Float.parseFloat(value.replace("%", "")));
            }
        }

        /*
        Convert String value into integer measured in millis.

        Input format is "hh:mm:ss[.mmm]" where
        * "hh" is a number of hours
        * "mm" is a number of minutes
        * "ss" is a number of seconds with an optional fraction
         */
        private static AbsoluteOffset buildAbsoluteOffset(String value) {
            // Traced: "01:02:03.250" splits into "01", "02" and "03.250", giving 3600000 + 120000
            // + 3250 = 3723250 milliseconds; the pattern check in the constructor already
            // guarantees three parts.
            String[] parts = value.split(":");
            if (parts.length != 3) {
                return null;
            }

            int hours = Integer.parseInt(parts[0]);
            int minutes = Integer.parseInt(parts[1]);
            float seconds = Float.parseFloat(parts[2]);

            return new AbsoluteOffset(3600 * 1000 * hours + 60 * 1000 * minutes + (int) (1000 * seconds));
        }

        SkipOffset build() {
            if (null == offset) {
                return null;
            }

            return new SkipOffset(offset);
        }
    }

    private static class AbsoluteOffset implements Parcelable, DurationOffset {

        public static final Creator<AbsoluteOffset> CREATOR = new ParcelableCreator();

        private final int offsetMillis;

        private AbsoluteOffset(int offset) {
            this.offsetMillis = offset;
        }

        AbsoluteOffset(Parcel in) {
            offsetMillis = in.readInt();
        }

        @Override
        public boolean isTriggered(long viewId, long duration) {
            // The comparison is strict: with offsetMillis 5000, a duration of 5000 has not
            // triggered yet and 5001 has.
            return duration > offsetMillis;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(offsetMillis);
        }

        /**
         * Inside AbsoluteOffset the simple name ParcelableCreator resolves to this nested class,
         * so its CREATOR builds AbsoluteOffset rather than SkipOffset.
         */
        private static class ParcelableCreator implements Creator<AbsoluteOffset> {
            @Override
            public AbsoluteOffset createFromParcel(final Parcel source) {
                return new AbsoluteOffset(source);
            }

            @Override
            public AbsoluteOffset[] newArray(final int size) {
                return new AbsoluteOffset[size];
            }
        }
    }

    private static class PercentageOffset implements Parcelable, DurationOffset {

        public static final Creator<PercentageOffset> CREATOR = new ParcelableCreator();

        private final float percentage;

        private PercentageOffset(float percentage) {
            this.percentage = percentage;
        }

        PercentageOffset(Parcel in) {
            percentage = in.readFloat();
        }

        @Override
        public boolean isTriggered(long viewId, long duration) {
            // The percentage is truncated toward zero before the comparison: duration 30 with
            // viewId 120 gives 25, which meets a 25.0 offset, while 29 gives 24.16, truncated to
            // 24, which does not.
            return (long) (duration / (float) viewId * 100) >= percentage;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(percentage);
        }

        private static class ParcelableCreator implements Creator<PercentageOffset> {
            @Override
            public PercentageOffset createFromParcel(final Parcel source) {
                return new PercentageOffset(source);
            }

            @Override
            public PercentageOffset[] newArray(final int size) {
                return new PercentageOffset[size];
            }
        }
    }

    /**
     * Because the interface extends Parcelable, SkipOffset can write either offset kind with
     * writeParcelable without knowing the concrete type.
     */
    interface DurationOffset extends Parcelable {
        boolean isTriggered(long viewId, long duration);
    }

    private static class ParcelableCreator implements Creator<SkipOffset> {
        @Override
        public SkipOffset createFromParcel(final Parcel source) {
            return new SkipOffset(source);
        }

        @Override
        public SkipOffset[] newArray(final int size) {
            return new SkipOffset[size];
        }
    }
}
