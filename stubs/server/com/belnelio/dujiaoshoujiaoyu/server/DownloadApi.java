// Part of the backend stand-in (see BackendServer): downloads: what the download screens call, and the media and PDF files.
package com.belnelio.dujiaoshoujiaoyu.server;

import java.util.Arrays;

class DownloadApi {
    private final BackendServer s;

    DownloadApi(BackendServer s) {
        this.s = s;
        s.files.put("cc/video/", this::video);
    }

    /** The CC server's video of a lesson (by its vid): 256 KB made from the id. */
    private byte[] video(String path) {
        String vid = path.substring("cc/video/".length());
        if (s.first("lessons", "vid", vid) == null)
            return null;
        byte[] bytes = new byte[256 * 1024];
        Arrays.fill(bytes, (byte) vid.hashCode());
        return bytes;
    }
}
