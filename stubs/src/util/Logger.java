// Stand-in for the 53KF web chat SDK (not served): only the members this app calls.
package util;

import android.util.Log;

public class Logger {
    public static void debug(String msg) {
        Log.d("53KF", String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e("53KF", String.valueOf(msg));
    }
}
