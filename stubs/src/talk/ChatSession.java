// Stand-in for the 53KF web chat SDK (not served): only the members this app calls.
package talk;

import android.os.Handler;
import android.os.Looper;

public class ChatSession {
    /** Takes the session messages (80 opens a chat, 112 leaves it); with no chat server here they are dropped. */
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
