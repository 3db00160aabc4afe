/*
 * Holds shared static text size values that any code may read or reassign at runtime.
 */
package com.ixdedex.subject.util;

public class CommUtils {
    public static int NORMAL_TEXTSIZE = 45;
    public static int MAX_TEXTSIZE = 55;
    public static int MIN_TEXTSIZE = 35;
    public static int LARGE_MAX_TEXTSIZE = 65;
    public static int FONT_SIZE = 55;
}
