// Part of the backend stand-in (see BackendServer): live classes (zhibo).
package com.belnelio.dujiaoshoujiaoyu.server;

class LiveApi {
    private final BackendServer s;

    LiveApi(BackendServer s) {
        this.s = s;
    }
}
