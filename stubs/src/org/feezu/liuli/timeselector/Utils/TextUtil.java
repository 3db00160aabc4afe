// Stand-in for the TimeSelector library (not served): only the members this app calls.
package org.feezu.liuli.timeselector.Utils;

public class TextUtil {
    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
