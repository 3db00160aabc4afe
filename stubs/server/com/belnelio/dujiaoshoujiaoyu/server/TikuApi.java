// Part of the backend stand-in (see BackendServer): the question bank (wodetiku3.0).
package com.belnelio.dujiaoshoujiaoyu.server;

class TikuApi {
    private final BackendServer s;

    TikuApi(BackendServer s) {
        this.s = s;
    }
}
