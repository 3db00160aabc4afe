// Part of the backend stand-in (see BackendServer): accounts: register, log in by code, passwords, the profile and avatar, WeChat sign-in.
package com.belnelio.dujiaoshoujiaoyu.server;

class AccountApi {
    private final BackendServer s;

    AccountApi(BackendServer s) {
        this.s = s;
    }
}
