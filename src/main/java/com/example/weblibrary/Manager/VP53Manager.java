package com.example.weblibrary.Manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.weblibrary.Activity.KFChatActivity;
import com.example.weblibrary.CallBack.OnTalkCreateCallback;

import config.Config;

/**
 * Entry point of the customer-service chat: logs the user in to the chat service and opens the
 * chat screen.
 */
public class VP53Manager {
    private static final VP53Manager INSTANCE = new VP53Manager();

    public static VP53Manager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the login info so the chat screen can retry. No chat server is reachable from here,
     * so Config.loggedIn stays false and the callback is never told of a talk.
     */
    public void loginService(String loginInfo, OnTalkCreateCallback callback) {
        Config.loginInfo = loginInfo;
    }

    /**
     * Opens KFChatActivity with the extras it reads. flags, when not null, are added to the
     * intent.
     */
    public void startChatActivity(String arg, String style, String title, Context context, String chatMessagesStr, Integer flags) {
        Intent intent = new Intent(context, KFChatActivity.class);
        intent.putExtra("arg", arg);
        intent.putExtra("style", style);
        intent.putExtra("title", title);
        intent.putExtra("chatMessagesStr", chatMessagesStr);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (flags != null) {
            intent.addFlags(flags);
        }
        context.startActivity(intent);
    }
}
