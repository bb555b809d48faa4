/*
 * Stand-in for the video player SDK's time formatting: m:ss, or h:mm:ss from an hour on.
 */
package com.brightcove.player.util;

import java.util.Locale;

public final class StringUtil {
    private StringUtil() {
    }

    public static String stringForTime(long timeMs) {
        long totalSeconds = Math.max(timeMs, 0L) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
