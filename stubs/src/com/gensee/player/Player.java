// Stand-in for the Gensee live SDK's Player (live SDK not served, native): only the members this app calls.
package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.InitParam;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

/**
 * No live class server is reachable here, so the player holds a room of its own: join() admits
 * the user (6, joined) and reports the user joining the room (the InitParam's nickname) and the
 * room's head count; a chat message to everybody or to one person is delivered, which its
 * OnTaskRet hears. Requests made while not in a room report failure. There is no video or
 * document to draw. leave() reports onLeave with 1 (left by the user); release() drops the
 * listener and anything not yet reported.
 */
public class Player {
    private static final int JOIN_OK = 6;
    private static final int LEAVE_SELF = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPlayListener listener;
    private boolean joined;

    public void join(Context context, final InitParam initParam, OnPlayListener listener) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (Player.this.listener != null) {
                    joined = true;
                    Player.this.listener.onJoin(JOIN_OK);
                    Player.this.listener.onUserJoin(new UserInfo(1, initParam.getNickName()));
                    Player.this.listener.onRosterTotal(1);
                }
            }
        });
    }

    public void leave() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                joined = false;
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
        deliver(ret);
    }

    public void chatToPersion(long userId, String text, OnTaskRet ret) {
        deliver(ret);
    }

    private void deliver(final OnTaskRet ret) {
        if (!joined) {
            notJoined(ret);
        } else if (ret != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ret.onTaskRet(true, 0, null);
                }
            });
        }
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
