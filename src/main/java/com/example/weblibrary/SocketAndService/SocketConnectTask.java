/*
 * Opens the socket.io connection held by the shared SocketClient instance, as a Runnable. It first
 * disconnects any socket the client already holds. It then builds a websocket-only client with
 * automatic reconnection, attaches the client's listener for each event and connects.
 */
package com.example.weblibrary.SocketAndService;

import io.socket.client.IO;

import java.net.URISyntaxException;

import config.SdkConfig;

import socket.SocketClient;

import util.LogUtil;

public final class SocketConnectTask implements Runnable {

    @Override
    public final void run() {
        SocketClient client = SocketClient.Holder.INSTANCE;
        try {
            IO.Options options = new IO.Options();
            options.transports = new String[]{"websocket"};
            options.reconnection = true;
            options.reconnectionDelay = 1000L;
            // Reconnect attempts wait 1000 ms, and a connection attempt times out after 500 ms.
            options.timeout = 500L;
            options.query = "srv=kfsdk&arg=" + SdkConfig.socketArg;
            String url = SdkConfig.socketUrl;
            LogUtil.d("SocketIOClient connecting " + url);
            // close any previous connection before opening a new one
            if (client.socket != null) {
                client.disconnect();
            }
            client.socket = IO.socket(url, options);
            // Listeners are attached before connect() so the connect event and early messages are
            // not missed.
            client.socket.on("error", client.errorListener);
            client.socket.on("message", client.messageListener);
            client.socket.on("connect", client.connectListener);
            client.socket.on("disconnect", client.disconnectListener);
            client.socket.on("connect_error", client.connectErrorListener);
            client.socket.on("connect_timeout", client.connectTimeoutListener);
            client.socket.on("reconnect", client.reconnectListener);
            client.socket.on("com_eiisys_sdk", client.sdkEventListener);
            client.socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            LogUtil.e(e.getLocalizedMessage());
        }
    }
}
