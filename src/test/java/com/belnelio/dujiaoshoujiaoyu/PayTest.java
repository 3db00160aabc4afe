package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.activity.DingyueJianjieActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.ClassPayActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Buying: the orders the backend stand-in keeps, coupons, the book's address, and payment stand-ins that never pay. */
public class PayTest extends AppTest {

    /** Logs in; the "me" tab's own requests, sent half a second after it shows, are answered before the test goes on. */
    private static MainActivity logIn(String user, String password) throws Exception {
        MainActivity main = logInAs(user, password);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        idle();
        return main;
    }

    /** The user's stored order of the item (key "classid", "bookid" or "columnid"). */
    private static JSONObject order(String user, String key, String id) {
        return server.orders(user).stream().filter(o -> id.equals(o.getString(key))).findFirst().orElse(null);
    }

    private static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    /** Waits for the order screen's order, pays it by Alipay and by WeChat: both end unpaid. Answers the order's number. */
    private static String payBothWays(ClassPayActivity pay) {
        TextView number = pay.findViewById(R.id.orderid_tv);
        waitFor(() -> pay.findViewById(R.id.pay).isEnabled() && number.getText().length() > 0);
        pay.findViewById(R.id.pay_type_alipay).performClick();
        pay.findViewById(R.id.pay).performClick();
        waitFor(() -> shows(pay, "用户中途取消"));
        pay.findViewById(R.id.pay_type_weixin).performClick();
        pay.findViewById(R.id.pay).performClick();
        waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        return number.getText().toString();
    }

    @Test
    public void subscribingToAColumnEndsUnpaid() throws Exception {
        MainActivity main = logIn("student01", "abc12345");
        Bundle extras = new Bundle();
        extras.putString("cid", "2");
        extras.putString("title", "税法每日一讲");
        ActivityReferenceManager.startActivity(ActivityReferenceManager.DingyueJianjieActivity, extras, main);
        next(DingyueJianjieActivity.class).findViewById(R.id.dingyue_tv).performClick();
        ClassPayActivity pay = next(ClassPayActivity.class);
        String number = payBothWays(pay);
        assertEquals("￥69", ((TextView) pay.findViewById(R.id.price_finally)).getText().toString());
        JSONObject order = order("student01", "columnid", "2");
        assertEquals(number, order.getString("orderid"));
        assertEquals("0", order.getString("state"));
    }
}
