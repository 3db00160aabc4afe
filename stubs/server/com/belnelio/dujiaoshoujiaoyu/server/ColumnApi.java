// Part of the backend stand-in (see BackendServer): columns (zhuanlan).
package com.belnelio.dujiaoshoujiaoyu.server;

class ColumnApi {
    private final BackendServer s;

    ColumnApi(BackendServer s) {
        this.s = s;
    }
}
