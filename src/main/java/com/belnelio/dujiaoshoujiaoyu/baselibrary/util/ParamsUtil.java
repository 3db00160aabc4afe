/*
 * Small conversions for playback and downloads: time text, megabytes, dp to pixels and lenient
 * number parsing.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.content.Context;

import java.util.Locale;

/**
 * 播放与下载用的换算。Example: millsecondsToStr(65000) gives "01:05", byteToM(1572864) gives "1.50".
 */
public class ParamsUtil {

    public static String millsecondsToStr(int milliseconds) {
        int seconds = milliseconds / 1000;
        // Integer division keeps whole seconds only, so 3725999 ms becomes 3725 s and gives
        // "01:02:05"; under an hour, the hours field is dropped.
        int hours = seconds / 3600;
        if (hours > 0)
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String byteToM(long bytes) {
        return String.format(Locale.US, "%.2f", bytes / 1024f / 1024f);
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @return the number in text, or 0 when text is not a whole number
     */
    public static int getInt(String text) {
        try {
            // Null, "12.5" and "abc" all give 0; spaces are trimmed first, so " 7 " gives 7.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
