// Stand-in for the Gensee live SDK's Player (live SDK not served, native): only the members this app calls.
package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.InitParam;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

/**
 * No live class server is reachable here: join() reports on the main looper the join result
 * this app reads as "could not connect to the server" (10). Requests made while not in a room
 * report failure to their OnTaskRet. leave() reports onLeave with 1 (left by the user);
 * release() drops the listener and anything not yet reported.
 */
public class Player {
    private static final int JOIN_CONNECT_FAILED = 10;
    private static final int LEAVE_SELF = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPlayListener listener;

    public void join(Context context, InitParam initParam, OnPlayListener listener) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (Player.this.listener != null) {
                    Player.this.listener.onJoin(JOIN_CONNECT_FAILED);
                }
            }
        });
    }

    public void leave() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLeave(LEAVE_SELF);
                }
            }
        });
    }

    public void release(Context context) {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public void openMic(Context context, boolean open, OnTaskRet ret) {
        notJoined(ret);
    }

    public void inviteAck(int mediaType, boolean accept, OnTaskRet ret) {
        notJoined(ret);
    }

    public void rollCallAck(boolean ack, OnTaskRet ret) {
        notJoined(ret);
    }

    public void switchRate(VideoRate rate, OnTaskRet ret) {
        notJoined(ret);
    }

    public void chatToPublic(String text, OnTaskRet ret) {
        notJoined(ret);
    }

    public void chatToPersion(long userId, String text, OnTaskRet ret) {
        notJoined(ret);
    }

    // Nothing is received to draw.
    public void setGSVideoView(GSVideoView view) {
    }

    public void setGSDocViewGx(GSDocViewGx view) {
    }

    private void notJoined(final OnTaskRet ret) {
        if (ret != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ret.onTaskRet(false, 0, "not in a live room");
                }
            });
        }
    }
}
