/*
 * Checks the two customer-chat paths. The first logs in, reaches a column's intro through the
 * column list and opens the web chat from its consult button. A ChatDesk on the server records
 * what it hears and answers, and the test follows both directions through the WebView kept in
 * config.Config. The second feeds a chat push to XPush, taps the notification it posts, and opens
 * the chat screen's recent goods and orders lists.
 */
package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import cn.xiaoneng.xpush.XPush;

import com.alibaba.fastjson.JSON;
import com.belnelio.dujiaoshoujiaoyu.activity.DingyueJianjieActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.devtools.LaunchSession;
import com.belnelio.dujiaoshoujiaoyu.server.ChatDesk;
import com.belnelio.dujiaoshoujiaoyu.ui.ColumnListActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.GoodsListActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.MChatActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.OrderListActivity;
import com.example.weblibrary.Activity.KFChatActivity;



import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/** Customer chat: the 53KF web chat and the Xiaoneng chat screens. */
public class ChatTest extends AppTest {

    @Test
    public void customerChatFromAColumnsIntroTalksWithTheDesk() throws Exception {
        // A list that stays consistent if the desk's callback adds to it from another thread while
        // the test reads it.
        List<String> heard = new CopyOnWriteArrayList<>();
        ChatDesk desk = new ChatDesk(server, "课程顾问小王", heard::add);
        MainActivity main = logInAs("13800138000", "123456");
        waitFor(AppTest::answered);
        waitFor(() -> config.Config.loggedIn);
        ActivityReferenceManager.startActivity(ActivityReferenceManager.ColumnListActivity, null, main);
        View list = next(ColumnListActivity.class).getWindow().getDecorView();
        waitFor(() -> shows(list, "会计实务一点通"));
        waitFor(AppTest::answered); // the list's refresh has come back too
        View column = find(list, "会计实务一点通");
        while (!column.isClickable()) column = (View) column.getParent();
        column.performClick();
        DingyueJianjieActivity intro = next(DingyueJianjieActivity.class);
        intro.findViewById(R.id.zixun_tv).performClick();
        KFChatActivity chat = next(KFChatActivity.class);
        // The one WebView kept in Config must now hang in the chat screen's ll_wv container.
        assertSame(chat.findViewById(R.id.ll_wv), config.Config.webView.getParent());
        waitFor(() -> "课程顾问小王".equals(chat.titleView.getText().toString()));
        // The first message heard is "talk " followed by JSON; its visitor field must be the login
        // name.
        assertEquals("13800138000", JSON.parseObject(heard.get(0).substring("talk ".length())).getString("visitor"));
        desk.say("您好，请问想了解哪门课？");
        // The desk's words reach the chat as part of a URL the WebView loads.
        waitFor(() -> shadowOf(config.Config.webView).getLastLoadedUrl().contains("您好，请问想了解哪门课？"));
        desk.leave();
    }

    @Test
    public void theChatPushOpensTheChatScreenAndItsGoodsAndOrders() throws Exception {
        MainActivity main = logInAs("student01", "abc12345");
        waitFor(AppTest::answered);
        // A kf_ push as XPush would get it; it must post a notification titled 在线客服 that the host
        // can tap.
        XPush.onPushMessage(main, "kf_1001_default", "您咨询的课程已有名额");
        assertTrue(LaunchSession.tapNotification("在线客服"));
        MChatActivity chat = next(MChatActivity.class);
        find(chat.getWindow().getDecorView(), "最近商品").performClick();
        // The goods list and, below, the orders list must each hold 19 entries.
        assertEquals(19, ((ListView) next(GoodsListActivity.class).findViewById(R.id.list_goods)).getAdapter().getCount());
        find(chat.getWindow().getDecorView(), "最近订单").performClick();
        assertEquals(19, ((ListView) next(OrderListActivity.class).findViewById(R.id.list_order)).getAdapter().getCount());
    }
}
