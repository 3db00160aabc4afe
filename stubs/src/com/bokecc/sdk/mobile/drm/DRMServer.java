// Stand-in for the CC video SDK's local DRM server (SDK not served, native): only the members this app calls.
package com.bokecc.sdk.mobile.drm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * start() takes a free loopback port for getPort(); stop() gives it back. The player stand-in
 * reads no encrypted stream through it, so reset() and disconnectCurrentStream() have no stream
 * to drop.
 */
public class DRMServer {
    private ServerSocket socket;

    public void start() {
        if (socket == null) {
            try {
                socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }

    public int getPort() {
        return socket != null ? socket.getLocalPort() : 0;
    }

    public void reset() {
    }

    public void disconnectCurrentStream() {
    }
}
