package com.example.weblibrary.Manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.BaseApplication;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.example.weblibrary.Activity.KFChatActivity;
import com.example.weblibrary.CallBack.OnTalkCreateCallback;

import com.example.weblibrary.SocketAndService.SocketConnectTask;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import config.Config;
import config.SdkConfig;
import util.LogUtil;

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
     * Keeps the login info so the chat screen can retry, asks the site where the chat service
     * listens, loads the chat page and connects the socket (SocketConnectTask) as that visitor.
     */
    public void loginService(final String loginInfo, OnTalkCreateCallback callback) {
        Config.loginInfo = loginInfo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Scanner in = new Scanner(new URL(Constants.URL_BASE_HEAD + "kf/login").openStream(), "UTF-8")) {
                    SdkConfig.socketUrl = JSON.parseObject(in.useDelimiter("\\A").next()).getString("socket");
                } catch (IOException e) {
                    LogUtil.e(e.toString());
                    return;
                }
                SdkConfig.socketArg = loginInfo;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (Config.webView == null) {
                            Config.webView = new WebView(BaseApplication.getInstance());
                            Config.webView.loadUrl(Constants.URL_BASE_HEAD + "kf/chat.html");
                        }
                        Config.loggedIn = true;
                        new Thread(new SocketConnectTask()).start();
                    }
                });
            }
        }).start();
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
