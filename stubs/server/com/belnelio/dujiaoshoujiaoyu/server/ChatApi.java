// Part of the backend stand-in (see BackendServer): customer chat's pages. "kf/login" answers where the chat
// stand-in (ChatServer, started on the first login) listens; "kf/chat.html" is the chat page.
package com.belnelio.dujiaoshoujiaoyu.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.alibaba.fastjson.JSONObject;

class ChatApi {
    private final BackendServer s;
    private ChatServer chat;

    ChatApi(BackendServer s) {
        this.s = s;
        s.files.put("kf/login", this::login);
        s.files.put("kf/chat.html", path -> ("<html><body><div id=\"talk\"></div><script>function receive(m) {"
                + " var p = document.createElement('p'); p.textContent = m; document.getElementById('talk').appendChild(p); }"
                + "</script></body></html>").getBytes(UTF_8));
    }

    private byte[] login(String path) {
        if (chat == null) chat = new ChatServer();
        return new JSONObject().fluentPut("socket", chat.url()).toJSONString().getBytes(UTF_8);
    }
}
