// Part of the backend stand-in (see BackendServer): downloads: what the download screens call, and the media and PDF files.
package com.belnelio.dujiaoshoujiaoyu.server;

class DownloadApi {
    private final BackendServer s;

    DownloadApi(BackendServer s) {
        this.s = s;
    }
}
