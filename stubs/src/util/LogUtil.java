// Stand-in for the 53KF web chat SDK (not served): only the members this app calls.
package util;

import android.util.Log;

public class LogUtil {
    public static void d(String msg) {
        Log.d("53KF", String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e("53KF", String.valueOf(msg));
    }
}
