// Part of the backend stand-in (see BackendServer): the "me" tab's screens: QQ groups, feedback, addresses, shipping, archive, coupons, orders, question-bank settings.
package com.belnelio.dujiaoshoujiaoyu.server;

class MeApi {
    private final BackendServer s;

    MeApi(BackendServer s) {
        this.s = s;
    }
}
