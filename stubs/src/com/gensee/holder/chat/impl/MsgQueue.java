// Stand-in for the Gensee live SDK's chat MsgQueue (live SDK not served, native): only the members this app calls.
package com.gensee.holder.chat.impl;

import com.gensee.entity.chat.AbsChatMessage;

public class MsgQueue {
    private static final MsgQueue INS = new MsgQueue();

    public static MsgQueue getIns() {
        return INS;
    }

    // No chat arrives without a live room, so the queue holds nothing to delete.
    public void deleteMsg(AbsChatMessage msg) {
    }
}
