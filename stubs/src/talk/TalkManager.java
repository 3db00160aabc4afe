// Stand-in for the 53KF web chat SDK (not served): only the members this app calls.
package talk;

import android.os.Handler;
import android.os.Looper;

import com.example.weblibrary.CallBack.OnTalkCreateCallback;

public class TalkManager {
    /** Takes the talk messages (264 on leaving the chat screen); with no chat server here they are dropped. */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** Told the title when a talk is created (SocketClient hears it from the chat service). */
    public OnTalkCreateCallback onTalkCreateCallback;

    public static class Holder {
        public static final TalkManager INSTANCE = new TalkManager();
    }
}
