// Part of the backend stand-in (see BackendServer): the older question bank (wodetiku, wodetiku2.0).
package com.belnelio.dujiaoshoujiaoyu.server;

class OldTikuApi {
    private final BackendServer s;

    OldTikuApi(BackendServer s) {
        this.s = s;
    }
}
