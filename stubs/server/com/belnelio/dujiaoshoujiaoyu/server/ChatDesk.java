// The desk's side of the chat stand-in (ChatServer): a socket.io client that joins as a desk with its title, hears the
// talks it is given ({"cmd":"talk", "title", "visitor"}) and the visitor's messages, and says its own.
package com.belnelio.dujiaoshoujiaoyu.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.alibaba.fastjson.JSON;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.Consumer;

public class ChatDesk {
    private final Socket socket;

    /** Joins the chat stand-in that the backend stand-in names; heard is told "talk {…}" and "message …". */
    public ChatDesk(BackendServer server, String title, Consumer<String> heard) throws IOException, URISyntaxException {
        String url;
        try (InputStream in = new URL(server.url() + "kf/login").openStream()) {
            url = JSON.parseObject(new String(in.readAllBytes(), UTF_8)).getString("socket");
        }
        IO.Options options = new IO.Options();
        options.transports = new String[]{"websocket"};
        options.query = "srv=desk&title=" + URLEncoder.encode(title, "UTF-8");
        socket = IO.socket(url, options);
        socket.on("com_eiisys_sdk", args -> heard.accept("talk " + args[0]));
        socket.on("message", args -> heard.accept("message " + args[0]));
        socket.connect();
    }

    public void say(String text) {
        socket.emit("message", text);
    }

    public void leave() {
        socket.close();
    }
}
