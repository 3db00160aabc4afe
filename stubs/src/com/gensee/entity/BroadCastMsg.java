// Stand-in for the Gensee live SDK's BroadCastMsg (live SDK not served, native): only what this app reads.
package com.gensee.entity;

public class BroadCastMsg {
    private String content;

    public String getContent() {
        return content;
    }
}
