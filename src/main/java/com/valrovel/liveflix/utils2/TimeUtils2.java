package com.valrovel.liveflix.utils2;

import java.util.Locale;

public final class TimeUtils2 {

    private TimeUtils2() {
    }

    /**
     * A time in milliseconds as minutes and seconds ("04:05"), with the hours in front when there
     * are any ("1:02:03").
     */
    public static String makeString(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        if (hours != 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
