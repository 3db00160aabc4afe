// Stand-in for the 53KF web chat SDK (not served): only the members this app calls.
package socket;

import java.util.Arrays;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import util.LogUtil;

public class SocketClient {
    public Socket socket;

    public Emitter.Listener errorListener = logger("error");
    public Emitter.Listener messageListener = logger("message");
    public Emitter.Listener connectListener = logger("connect");
    public Emitter.Listener disconnectListener = logger("disconnect");
    public Emitter.Listener connectErrorListener = logger("connect_error");
    public Emitter.Listener connectTimeoutListener = logger("connect_timeout");
    public Emitter.Listener reconnectListener = logger("reconnect");
    public Emitter.Listener sdkEventListener = logger("sdk event");

    public void disconnect() {
        if (socket != null) {
            socket.off();
            socket.disconnect();
        }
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
