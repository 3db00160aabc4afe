// Stand-in for the 53KF web chat SDK (not served): only the members this app calls.
package util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    public static String getCaptureDir(Context context) {
        return StorageUtil.getStoragePath(context) + File.separator + "53SDK" + File.separator + "capture";
    }
}
