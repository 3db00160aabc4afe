// Stand-in for the Gensee live SDK's AbsChatMessage (live SDK not served, native): only what this app reads.
package com.gensee.entity.chat;

public abstract class AbsChatMessage {
    protected String rich;
    protected long time;
    protected long sendUserId;
    protected String sendUserName;

    public String getRich() {
        return rich;
    }

    public long getTime() {
        return time;
    }

    public long getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }
}
