// Stand-in for the RichText library (not served): only the members this app calls.
package com.zzhoujay.richtext;

/** One image of the text: the src of its img tag. */
public class ImageHolder {
    private final String source;

    ImageHolder(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
