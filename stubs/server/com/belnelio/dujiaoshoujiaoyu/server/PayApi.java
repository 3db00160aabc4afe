// Part of the backend stand-in (see BackendServer): buying: orders for courses, books, columns and lives, coupons on an order, the pay data (nothing is paid).
package com.belnelio.dujiaoshoujiaoyu.server;

class PayApi {
    private final BackendServer s;

    PayApi(BackendServer s) {
        this.s = s;
    }
}
