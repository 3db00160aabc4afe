// Part of the backend stand-in (see BackendServer): asking a teacher (wodedayiban).
package com.belnelio.dujiaoshoujiaoyu.server;

class DayiApi {
    private final BackendServer s;

    DayiApi(BackendServer s) {
        this.s = s;
    }
}
