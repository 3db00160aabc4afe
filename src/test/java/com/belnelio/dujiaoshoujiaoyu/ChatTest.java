package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.view.View;
import android.widget.ListView;

import cn.xiaoneng.xpush.XPush;

import com.alibaba.fastjson.JSON;
import com.belnelio.dujiaoshoujiaoyu.activity.DingyueJianjieActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.ui.ColumnListActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.GoodsListActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.MChatActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.OrderListActivity;
import com.example.weblibrary.Activity.KFChatActivity;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Customer chat: the 53KF web chat and the Xiaoneng chat screens. */
public class ChatTest extends AppTest {

    /** The desk's side of a talk: a second client of the chat stand-in; talk holds what it hears of the talk. */
    private static Socket desk(String title, AtomicReference<Object> talk) throws Exception {
        String url;
        try (Scanner in = new Scanner(new URL(server.url() + "kf/login").openStream(), "UTF-8")) {
            url = JSON.parseObject(in.useDelimiter("\\A").next()).getString("socket");
        }
        IO.Options options = new IO.Options();
        options.transports = new String[]{"websocket"};
        options.query = "srv=desk&title=" + URLEncoder.encode(title, "UTF-8");
        Socket desk = IO.socket(url, options);
        desk.on("com_eiisys_sdk", args -> talk.set(args[0]));
        return desk.connect();
    }

    @Test
    public void customerChatFromAColumnsIntroTalksWithTheDesk() throws Exception {
        AtomicReference<Object> talk = new AtomicReference<>();
        Socket desk = desk("课程顾问小王", talk);
        MainActivity main = logInAs("13800138000", "123456");
        for (int i = 0; i < 20; i++) idle();
        waitFor(() -> config.Config.loggedIn);
        ActivityReferenceManager.startActivity(ActivityReferenceManager.ColumnListActivity, null, main);
        View list = next(ColumnListActivity.class).getWindow().getDecorView();
        waitFor(() -> shows(list, "会计实务一点通"));
        for (int i = 0; i < 10; i++) idle();
        View column = find(list, "会计实务一点通");
        while (!column.isClickable()) column = (View) column.getParent();
        column.performClick();
        DingyueJianjieActivity intro = next(DingyueJianjieActivity.class);
        intro.findViewById(R.id.zixun_tv).performClick();
        KFChatActivity chat = next(KFChatActivity.class);
        assertSame(chat.findViewById(R.id.ll_wv), config.Config.webView.getParent());
        waitFor(() -> talk.get() != null && "课程顾问小王".equals(chat.titleView.getText().toString()));
        assertEquals("13800138000", JSON.parseObject(talk.get().toString()).getString("visitor"));
        desk.emit("message", "您好，请问想了解哪门课？");
        waitFor(() -> shadowOf(config.Config.webView).getLastLoadedUrl().contains("您好，请问想了解哪门课？"));
        desk.close();
    }

    @Test
    public void theChatPushOpensTheChatScreenAndItsGoodsAndOrders() throws Exception {
        MainActivity main = MainTest.startMain();
        for (int i = 0; i < 20; i++) idle();
        XPush.onPushMessage(main, "kf_1001_default", "您咨询的课程已有名额");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().get(0).contentIntent.send();
        MChatActivity chat = next(MChatActivity.class);
        find(chat.getWindow().getDecorView(), "最近商品").performClick();
        assertEquals(19, ((ListView) next(GoodsListActivity.class).findViewById(R.id.list_goods)).getAdapter().getCount());
        find(chat.getWindow().getDecorView(), "最近订单").performClick();
        assertEquals(19, ((ListView) next(OrderListActivity.class).findViewById(R.id.list_order)).getAdapter().getCount());
    }
}
