// Stand-in for the RichText library (not served): only the members this app calls.
package com.zzhoujay.richtext;

import android.content.Context;

public class RichText {
    /** Starts rendering an HTML string; finish with into(TextView). */
    public static RichTextConfig from(String source) {
        return new RichTextConfig(source);
    }

    /** Nothing is cached by this stand-in. */
    public static void initCacheDir(Context context) {
    }

    /** Nothing is cached by this stand-in. */
    public static void recycle() {
    }
}
