// Part of the backend stand-in (see BackendServer): the course centre, the book shop, flash sale, group buy and the course web pages.
package com.belnelio.dujiaoshoujiaoyu.server;

class ShopApi {
    private final BackendServer s;

    ShopApi(BackendServer s) {
        this.s = s;
    }
}
