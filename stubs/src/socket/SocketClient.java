// Stand-in for the 53KF web chat SDK (not served): only the members this app calls.
package socket;

import android.os.Handler;
import android.os.Looper;

import com.example.weblibrary.CallBack.OnTalkCreateCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

import config.Config;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import talk.TalkManager;
import util.LogUtil;

public class SocketClient {
    public Socket socket;

    public Emitter.Listener errorListener = logger("error");
    /** A message from the desk goes to the chat page. */
    public Emitter.Listener messageListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (Config.webView != null) {
                        Config.webView.loadUrl("javascript:receive(" + JSONObject.quote(String.valueOf(args[0])) + ")");
                    }
                }
            });
        }
    };
    public Emitter.Listener connectListener = logger("connect");
    public Emitter.Listener disconnectListener = logger("disconnect");
    public Emitter.Listener connectErrorListener = logger("connect_error");
    public Emitter.Listener connectTimeoutListener = logger("connect_timeout");
    public Emitter.Listener reconnectListener = logger("reconnect");
    /** {"cmd":"talk","title":...}: the talk is created, and the chat screen is told its title. */
    public Emitter.Listener sdkEventListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            final JSONObject event;
            try {
                event = new JSONObject(String.valueOf(args[0]));
            } catch (JSONException e) {
                LogUtil.e(e.toString());
                return;
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    OnTalkCreateCallback callback = TalkManager.Holder.INSTANCE.onTalkCreateCallback;
                    if ("talk".equals(event.optString("cmd")) && callback != null) {
                        callback.onTalkCreate(event.optString("title"));
                    }
                }
            });
        }
    };

    public void disconnect() {
        if (socket != null) {
            socket.off();
            socket.disconnect();
        }
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static Emitter.Listener logger(final String event) {
        return new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                LogUtil.d("SocketIOClient " + event + " " + Arrays.toString(args));
            }
        };
    }

    public static class Holder {
        public static final SocketClient INSTANCE = new SocketClient();
    }
}
