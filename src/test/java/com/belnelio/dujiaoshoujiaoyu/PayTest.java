package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.activity.DingyueJianjieActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.ClassPayActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.LiveClassDialogActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.OrderInfoSureActivity;
import com.belnelio.dujiaoshoujiaoyu.devtools.LaunchSession;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.classchoose.MyCourceActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.LoginActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.AddressActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.AddressAddActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.OrderListActivity;
import com.cjj.MaterialRefreshLayout;
import com.symevel.ui.LiveDetailActivity;



import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Buying: the orders the backend stand-in keeps, coupons, the book's address, and payment stand-ins that never pay. */
public class PayTest extends AppTest {

    /** Logs in; the "me" tab's own requests, sent half a second after it shows, are answered before the test goes on. */
    private static MainActivity logIn(String user, String password) throws Exception {
        MainActivity main = logInAs(user, password);
        waitFor(AppTest::answered);
        return main;
    }

    /** The user's last stored order of the item (key "classid", "bookid" or "columnid"). */
    static JSONObject order(String user, String key, String id) {
        return server.orders(user).stream().filter(o -> id.equals(o.getString(key))).reduce((first, last) -> last).orElse(null);
    }

    private static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    /**
     * Waits for the order screen's order and pays it by Alipay, then by WeChat: both end unpaid. Answers the
     * user's stored order of the item, checked unpaid, and the price the screen shows.
     */
    private static JSONObject paysUnpaid(ClassPayActivity pay, String user, String key, String id, String shown) {
        TextView number = pay.findViewById(R.id.orderid_tv);
        waitFor(() -> pay.findViewById(R.id.pay).isEnabled() && number.getText().length() > 0);
        pay.findViewById(R.id.pay_type_alipay).performClick();
        pay.findViewById(R.id.pay).performClick();
        waitFor(() -> shows(pay, "用户中途取消"));
        pay.findViewById(R.id.pay_type_weixin).performClick();
        pay.findViewById(R.id.pay).performClick();
        waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shown, ((TextView) pay.findViewById(R.id.price_finally)).getText().toString());
        JSONObject order = order(user, key, id);
        assertEquals(number.getText().toString(), order.getString("orderid"));
        assertEquals("0", order.getString("state"));
        leave(pay);
        return order;
    }

    /** The order screen closed, as by its back button (its shared fields are cleared when it stops). */
    private static void leave(ClassPayActivity pay) {
        pay.findViewById(R.id.back_iv).performClick();
        waitFor(pay::isDestroyed);
    }

    /** Opens the course centre's course (tab 1) or book (its book tab) and taps the page's buy button, as the page's script does. */
    private static void buyOnItsPage(MainActivity main, String tab, String title) throws Exception {
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(1).performClick();
        waitFor(() -> shows(main, "客观题精讲"));
        tap(main, tab);
        waitFor(() -> shows(main, title));
        tap(main, title);
        HuodongAndOtherWebActivity page = next(HuodongAndOtherWebActivity.class);
        LaunchSession.pageButton(page.findViewById(R.id.webview), "立即购买");
    }

    /** Taps the nearest clickable view around the text. */
    private static void tap(Activity screen, String text) {
        View v = find(screen.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    @Test
    public void aCourseBoughtStaysUnpaidUntilTheServerMarksItPaid() throws Exception {
        MainActivity main = logIn("13900139000", "654321");
        buyOnItsPage(main, " 课 程 ", "经济法基础精讲班");
        ClassPayActivity pay = next(ClassPayActivity.class);
        JSONObject order = paysUnpaid(pay, "13900139000", "classid", "102", "￥168.0");
        assertEquals("168", order.getString("priceCount"));
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(4).performClick();
        tap(main, "我的订单");
        OrderListActivity orders = next(OrderListActivity.class);
        waitFor(() -> shows(orders, order.getString("orderid"))); // among the unpaid ones

        server.markPaid(order.getString("orderid")); // paid elsewhere: the course is bought, and buying it again is refused
        buyOnItsPage(main, " 课 程 ", "经济法基础精讲班");
        ClassPayActivity again = next(ClassPayActivity.class);
        waitFor(() -> shows(again, "您已购买该课程"));
        waitFor(again::isFinishing);
        leave(again);
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(0).performClick();
        idle();
        main.findViewById(R.id.mycourse_al).performClick();
        MyCourceActivity mine = next(MyCourceActivity.class);
        waitFor(() -> shows(mine, "经济法精讲班"));
    }

    @Test
    public void aCouponLowersTheOrderOnceAndAPaymentCancelledIsTriedAgain() throws Exception {
        MainActivity main = logIn("student01", "abc12345");
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(0).performClick();
        ((MaterialRefreshLayout) main.findViewById(R.id.swipe_refresh_courselist)).autoRefresh(); // pulled down
        waitFor(() -> shows(main, "初级会计考前串讲"));
        waitFor(AppTest::answered); // the rest of the home page's answers come back first
        tap(main, "初级会计考前串讲"); // the live's page buys its course
        LiveDetailActivity live = next(LiveDetailActivity.class);
        live.findViewById(R.id.buy).performClick();
        ClassPayActivity pay = next(ClassPayActivity.class);
        TextView coupon = pay.findViewById(R.id.youhuiquan_tv);
        waitFor(() -> "- ￥ 15 元".equals(coupon.getText().toString())); // the user's coupon for the course: 15 off
        waitFor(() -> pay.findViewById(R.id.pay).isEnabled() && ((TextView) pay.findViewById(R.id.orderid_tv)).getText().length() > 0);
        pay.findViewById(R.id.pay_type_alipay).performClick();
        pay.findViewById(R.id.pay).performClick();
        waitFor(() -> shows(pay, "用户中途取消"));
        assertEquals("￥184.0", ((TextView) pay.findViewById(R.id.price_finally)).getText().toString()); // the coupon taken off once
        JSONObject order = order("student01", "classid", "101");
        assertEquals("184", order.getString("priceCount"));
        assertEquals("0", order.getString("state"));
        waitFor(() -> !shows(pay, "用户中途取消"));
        pay.findViewById(R.id.pay).performClick(); // again, with the same coupon: the order is still unpaid
        waitFor(() -> shows(pay, "用户中途取消"));
        assertTrue(!shows(pay, "优惠券已使用"));
        assertEquals("184", order.getString("priceCount"));
        leave(pay);

        live.findViewById(R.id.buy).performClick(); // bought again: the unpaid order that holds the coupon, at its price
        ClassPayActivity again = next(ClassPayActivity.class);
        waitFor(() -> "- ￥ 15 元".equals(((TextView) again.findViewById(R.id.youhuiquan_tv)).getText().toString()) && answered());
        assertEquals(order.getString("orderid"), ((TextView) again.findViewById(R.id.orderid_tv)).getText().toString());
        assertEquals("￥184.0", ((TextView) again.findViewById(R.id.price_finally)).getText().toString());
        leave(again);
    }

    @Test
    public void aGroupOpenedTakesNoCoupon() throws Exception {
        MainActivity main = logIn("13800138000", "123456"); // holds YH2002, good for any course
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(1).performClick();
        waitFor(() -> shows(main, "初级会计实务真题班"));
        tap(main, "初级会计实务真题班"); // its group buy's page
        LaunchSession.pageButton(next(HuodongAndOtherWebActivity.class).findViewById(R.id.webview), "我要开团");
        ClassPayActivity pay = next(ClassPayActivity.class);
        TextView number = pay.findViewById(R.id.orderid_tv);
        waitFor(() -> number.getText().toString().startsWith("MAP") && answered());
        assertTrue(!pay.findViewById(R.id.youhuiquan_rl).isShown()); // the group's order takes no coupon, as from the order list
        assertEquals("￥79", ((TextView) pay.findViewById(R.id.price_finally)).getText().toString());
        assertEquals("2", order("13800138000", "classid", "103").getString("isuse"));
        leave(pay);
    }

    /** The row of the order list that shows the order number. */
    private static View row(ViewGroup rows, String orderid) {
        waitFor(() -> shows(rows, orderid));
        View v = find(rows, orderid);
        while (v.getParent() != rows) v = (View) v.getParent();
        return v;
    }

    @Test
    public void anOrderMadeInARunIsPaidAgainFromTheOrderListAsTheGroupOrderIs() throws Exception {
        MainActivity main = logIn("tuangou01", "abc12345");
        buyOnItsPage(main, " 课 程 ", "经济法基础精讲班");
        ClassPayActivity pay = next(ClassPayActivity.class);
        waitFor(() -> ((TextView) pay.findViewById(R.id.orderid_tv)).getText().length() > 0);
        String made = ((TextView) pay.findViewById(R.id.orderid_tv)).getText().toString();
        assertTrue(made, made.startsWith("M_")); // a course's order, as the order list tells them
        leave(pay);
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(4).performClick();
        tap(main, "我的订单");
        OrderListActivity orders = next(OrderListActivity.class);
        ViewGroup rows = orders.findViewById(R.id.order_recyclerview);
        row(rows, made).findViewById(R.id.goumai_btn).performClick();
        ClassPayActivity again = next(ClassPayActivity.class);
        assertEquals(made, again.getIntent().getStringExtra("order_id"));
        waitFor(() -> "￥168".equals(((TextView) again.findViewById(R.id.price_finally)).getText().toString()) && answered());
        leave(again);
        row(rows, "MAP1002").findViewById(R.id.goumai_btn).performClick(); // the group buy the user opened
        ClassPayActivity group = next(ClassPayActivity.class);
        assertEquals("MAP1002", group.getIntent().getStringExtra("order_id"));
        waitFor(() -> "￥79".equals(((TextView) group.findViewById(R.id.price_finally)).getText().toString()) && answered());
        group.findViewById(R.id.pay_type_alipay).performClick();
        group.findViewById(R.id.pay).performClick();
        waitFor(() -> shows(group, "用户中途取消")); // the payment was asked for: the stand-in cancels it
        leave(group);
    }

    @Test
    public void aBookIsOrderedToTheChosenAddressAndEndsUnpaid() throws Exception {
        MainActivity main = logIn("student01", "abc12345");
        buyOnItsPage(main, " 图 书 ", "经济法基础习题集");
        ClassPayActivity pay = next(ClassPayActivity.class);
        TextView address = pay.findViewById(R.id.address_tv);
        waitFor(() -> address.getText().toString().contains("世纪大道100号")); // the address book's default
        pay.findViewById(R.id.userinfo_al).performClick(); // another address of the book
        AddressActivity book = next(AddressActivity.class);
        waitFor(() -> shows(book, "上海市|徐汇区 漕溪北路8号"));
        tap(book, "上海市|徐汇区 漕溪北路8号");
        waitFor(() -> LaunchSession.top() == pay); // the order screen is back
        waitFor(() -> address.getText().toString().contains("漕溪北路8号"));
        JSONObject order = paysUnpaid(pay, "student01", "bookid", "2", "￥39");
        assertEquals("39", order.getString("priceCount"));
        assertTrue(order.getString("address").contains("漕溪北路8号"));
    }

    @Test
    public void aBookToBeijingAddsTheExpressFeeAndTakesNoCourseCoupon() throws Exception {
        MainActivity main = logIn("13800138000", "123456"); // no address yet; a coupon for any course
        buyOnItsPage(main, " 图 书 ", "初级会计实务教材");
        ClassPayActivity pay = next(ClassPayActivity.class);
        AddressActivity book = next(AddressActivity.class); // the order asks for an address first
        book.findViewById(R.id.addAddress).performClick();
        AddressAddActivity form = next(AddressAddActivity.class);
        MeTest.save(form, "张明", "13800138000", "海淀区", "中关村大街1号"); // the region picker's first province: 北京市
        waitFor(form::isFinishing);
        waitFor(() -> LaunchSession.top() == book && shows(book, "北京市|海淀区 中关村大街1号"));
        tap(book, "北京市|海淀区 中关村大街1号");
        waitFor(() -> LaunchSession.top() == pay);
        JSONObject order = paysUnpaid(pay, "13800138000", "bookid", "1", "￥68.0"); // ￥58 and ￥10 by express to 北京市
        assertEquals("68", order.getString("priceCount"));
    }

    @Test
    public void aLiveClassBoughtFromTheLiveListEndsUnpaid() throws Exception {
        MainActivity main = logIn("13900139000", "654321");
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(3).performClick();
        ViewGroup list = main.findViewById(R.id.livelist_rl);
        waitFor(() -> shows(list, "初级会计考前串讲"));
        View row = find(list, "初级会计考前串讲");
        while (row.getParent() != list) row = (View) row.getParent();
        row.findViewById(R.id.buy).performClick();
        LiveClassDialogActivity live = next(LiveClassDialogActivity.class);
        waitFor(() -> shows(live, "￥199"));
        waitFor(AppTest::answered); // the buyer's details, asked for at the same time
        live.findViewById(R.id.sub_buy_live_class).performClick();
        OrderInfoSureActivity sure = next(OrderInfoSureActivity.class);
        JSONObject order = order("13900139000", "classid", "101");
        assertEquals(order.getString("orderid"), ((TextView) sure.findViewById(R.id.order_id)).getText().toString());
        assertTrue(shows(sure, "199"));
        sure.findViewById(R.id.sub_sureinfo).performClick(); // by WeChat, the first choice
        waitFor(sure::isFinishing); // the pay data came, and the dialog closed
        waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())); // the live tab pays it: nothing paid
        assertEquals("0", order.getString("state"));
    }

    @Test
    public void buyingLoggedOutAsksToLogInFirst() throws Exception {
        MainActivity main = MainTest.startMain();
        waitFor(AppTest::answered); // the home page has its answers first: the app hands each answer to the screen that asked last
        buyOnItsPage(main, " 课 程 ", "经济法基础精讲班");
        find(dialog().getWindow().getDecorView(), "去登录").performClick();
        next(LoginActivity.class);
    }

    @Test
    public void subscribingToAColumnEndsUnpaid() throws Exception {
        MainActivity main = logIn("student01", "abc12345");
        Bundle extras = new Bundle();
        extras.putString("cid", "1");
        extras.putString("title", "会计实务一点通");
        ActivityReferenceManager.startActivity(ActivityReferenceManager.DingyueJianjieActivity, extras, main);
        next(DingyueJianjieActivity.class).findViewById(R.id.dingyue_tv).performClick();
        ClassPayActivity pay = next(ClassPayActivity.class);
        paysUnpaid(pay, "student01", "columnid", "1", "￥99");
    }
}
