// Stand-in for the 53KF chat service's socket server (socket.io on loopback, netty-socketio): a visitor (query
// srv=kfsdk&arg=<who>) asks for a talk ("com_eiisys_sdk" {"cmd":"talk"}); a free desk (query srv=desk&title=<title>)
// takes it, both sides hear {"cmd":"talk", "title", "visitor"}, and each "message" goes on to the other side.
package com.belnelio.dujiaoshoujiaoyu.server;

import com.alibaba.fastjson.JSONObject;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ChatServer {
    private final SocketIOServer io;
    private final List<SocketIOClient> desks = new ArrayList<>();
    private final Map<SocketIOClient, SocketIOClient> talks = new ConcurrentHashMap<>();

    ChatServer() {
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        try (ServerSocket free = new ServerSocket(0)) {
            c.setPort(free.getLocalPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        io = new SocketIOServer(c);
        io.addConnectListener(client -> {
            if ("desk".equals(client.getHandshakeData().getSingleUrlParam("srv")))
                synchronized (desks) {
                    desks.add(client);
                }
        });
        io.addDisconnectListener(client -> {
            synchronized (desks) {
                desks.remove(client);
            }
            SocketIOClient other = talks.remove(client);
            if (other != null) talks.remove(other);
        });
        io.addEventListener("com_eiisys_sdk", String.class, (client, data, ack) -> {
            if ("talk".equals(JSONObject.parseObject(data).getString("cmd"))) talk(client);
        });
        io.addEventListener("message", String.class, (client, data, ack) -> {
            SocketIOClient other = talks.get(client);
            if (other != null) other.sendEvent("message", data);
        });
        io.start();
    }

    /** Pairs the visitor with the first desk not in a talk and tells both sides. */
    private void talk(SocketIOClient visitor) {
        SocketIOClient desk = null;
        synchronized (desks) {
            for (SocketIOClient d : desks)
                if (desk == null && !talks.containsKey(d)) desk = d;
        }
        if (desk == null) return;
        talks.put(visitor, desk);
        talks.put(desk, visitor);
        String opened = new JSONObject().fluentPut("cmd", "talk").fluentPut("title", desk.getHandshakeData().getSingleUrlParam("title"))
                .fluentPut("visitor", visitor.getHandshakeData().getSingleUrlParam("arg")).toJSONString();
        visitor.sendEvent("com_eiisys_sdk", opened);
        desk.sendEvent("com_eiisys_sdk", opened);
    }

    String url() {
        return "http://127.0.0.1:" + io.getConfiguration().getPort();
    }
}
