// Part of the backend stand-in (see BackendServer): customer chat's pages.
package com.belnelio.dujiaoshoujiaoyu.server;

class ChatApi {
    private final BackendServer s;

    ChatApi(BackendServer s) {
        this.s = s;
    }
}
