// Stand-in for the Gensee live SDK's PrivateMessage (live SDK not served, native): only what this app reads.
package com.gensee.entity.chat;

public class PrivateMessage extends AbsChatMessage {
    private long receiveUserId;
    private String receiveName;

    public long getReceiveUserId() {
        return receiveUserId;
    }

    public String getReceiveName() {
        return receiveName;
    }
}
