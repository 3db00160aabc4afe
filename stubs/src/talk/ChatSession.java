// Stand-in for the 53KF web chat SDK (not served): only the members this app calls.
package talk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import socket.SocketClient;

public class ChatSession {
    /** Takes the session messages: 80 asks the chat service for a talk (its obj "arg,style,messages"); others are dropped. */
    public static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 80 && SocketClient.Holder.INSTANCE.socket != null) {
                SocketClient.Holder.INSTANCE.socket.emit("com_eiisys_sdk", "{\"cmd\":\"talk\"}");
            }
        }
    };
}
