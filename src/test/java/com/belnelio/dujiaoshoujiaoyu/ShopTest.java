/*
 * Walks the course centre, the book shop, the flash sale, the course pages and the group buy as a
 * logged-in user sees them. Views are found by their shown text, tapped, and then the test waits
 * until the expected text appears. `loggedIn` waits a fixed number of rounds after login, and
 * `courseCentre` builds on it. `started` reads the next intent the app starts without running that
 * screen. The server's state is shared with PayTest: orders are read through PayTest.order, and
 * `markPaid` changes what the order list shows.
 */
package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnelio.dujiaoshoujiaoyu.activity.XianShiQiangGouActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.MImageActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.ShareDialogActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.ClassPayActivity;
import com.belnelio.dujiaoshoujiaoyu.devtools.LaunchSession;
import com.belnelio.dujiaoshoujiaoyu.fragment.HomeFragment;
import com.belnelio.dujiaoshoujiaoyu.ui.BookListActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.KCListActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.TuangouDetailActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.OrderListActivity;
import com.cjj.MaterialRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The course centre, the book shop, the flash sale and the course pages, as a logged-in student sees them. */
public class ShopTest extends AppTest {

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Taps the nearest clickable view around the text. */
    private static void tap(Activity a, String text) {
        View v = find(screen(a), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /**
     * Logs in, and lets the "me" tab's requests that follow (half a second on) be answered: the app takes
     * every answer through one listener, so a request sent meanwhile would lose the next screen's answer.
     */
    private static MainActivity loggedIn(String user, String password) throws Exception {
        MainActivity main = logInAs(user, password);
        int[] frames = {0};
        // Counts calls of the condition, which turns true on the 21st. waitFor therefore keeps
        // running at least 20 rounds instead of waiting for a given state.
        waitFor(() -> ++frames[0] > 20);
        return main;
    }

    /** The course centre: the main screen's tab 1, once its categories have come (the last one's course shows). */
    private static MainActivity courseCentre() throws Exception {
        MainActivity main = loggedIn("13800138000", "123456");
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(1).performClick();
        // This course is in the last category, so once it shows, every category has come.
        waitFor(() -> shows(screen(main), "初级会计面授冲刺班"));
        return main;
    }

    /** The intent of the screen the app starts next, not started. */
    private static Intent started() {
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent when one is found. Robolectric's
        // getNextStartedActivity removes the intent from its record, so the screen is never
        // created and a later lookup won't see that intent.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void theCourseCentreShowsEachCategoryAndItsList() throws Exception {
        MainActivity main = courseCentre();
        View centre = screen(main);
        assertTrue(shows(centre, "客观题精讲") && shows(centre, "经济法基础精讲班") && shows(centre, "初级会计主观题专项班"));
        tap(main, " 图 书 "); // the book tab, and back
        waitFor(() -> shows(centre, "经济法基础习题集"));
        tap(main, " 课 程 ");
        main.findViewById(R.id.kc_lookmore_2).performClick();
        KCListActivity list = next(KCListActivity.class);
        waitFor(() -> shows(screen(list), "中级会计财务管理精讲班"));
        assertTrue(shows(screen(list), "初级会计主观题专项班"));
        // The list opened by `kc_lookmore_2` holds only its own category, so a course from another
        // category must be absent.
        assertFalse(shows(screen(list), "经济法基础精讲班"));
    }

    @Test
    public void theBookShopListsTheStoresBooks() throws Exception {
        MainActivity main = loggedIn("13800138000", "123456");
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(0).performClick();
        idle();
        main.findViewById(R.id.book_more_tv).performClick();
        BookListActivity books = next(BookListActivity.class);
        waitFor(() -> shows(screen(books), "初级会计实务教材"));
        assertTrue(shows(screen(books), "经济法基础习题集") && shows(screen(books), "中级会计实务教材"));
    }

    @Test
    public void aFlashSaleItemIsReservedOnce() throws Exception {
        MainActivity main = loggedIn("13800138000", "123456");
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(0).performClick();
        idle();
        XianShiQiangGouActivity[] sale = new XianShiQiangGouActivity[2];
        // Both screens load before either one reserves, so the second tap meets the server state
        // the first tap left.
        for (int i = 0; i < 2; i++) { // the screen open twice, as on two phones
            main.findViewById(R.id.Time_limited_buying).performClick();
            XianShiQiangGouActivity s = sale[i] = next(XianShiQiangGouActivity.class);
            waitFor(() -> shows(screen(s), "会计实务限时抢购班")); // on sale now
            s.findViewById(R.id.tab2).performClick(); // starting later
            waitFor(() -> shows(screen(s), "经济法基础限时特训"));
        }
        tap(sale[0], "立即预约");
        waitFor(() -> shows(screen(sale[0]), "预约成功"));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        tap(sale[1], "立即预约");
        // The same user reserving the same item a second time is refused, and only the toast
        // tells.
        waitFor(() -> "预约失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCoursesPageOpensFromHomeAndFromTheCourseCentreAndBuysOrShares() throws Exception {
        MainActivity main = courseCentre();
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(0).performClick();
        idle();
        // get() throws if no HomeFragment is attached, so the home tab must be shown first.
        View home = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get().getView();
        ((MaterialRefreshLayout) home.findViewById(R.id.swipe_refresh_courselist)).autoRefresh(); // pulled down
        Banner banner = home.findViewById(R.id.views_pager_browser);
        // Waits for the refresh's banner pages to arrive before tapping them by position.
        waitFor(() -> banner.getRealCount() > 2);
        tapPage(banner, 2); // the course's banner
        page(next(HuodongAndOtherWebActivity.class), "初级会计实务精讲班");
        tapPage(banner, 3); // a picture's banner: the picture full screen
        assertFalse(next(MImageActivity.class).isFinishing());

        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(1).performClick();
        idle();
        tap(main, "经济法基础精讲班");
        HuodongAndOtherWebActivity web = next(HuodongAndOtherWebActivity.class);
        page(web, "经济法基础精讲班");
        LaunchSession.pageButton(web.findViewById(R.id.webview), "立即购买");
        // The buy intent is only read, never started, so no order is made. Its `goodsid` is the
        // course's id.
        Intent buy = started();
        assertEquals(ClassPayActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("102", buy.getStringExtra("goodsid"));
        LaunchSession.pageButton(web.findViewById(R.id.webview), "分享");
        Intent share = started();
        assertEquals(ShareDialogActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("经济法基础精讲班", share.getStringExtra("title"));
        // This intent is started for real, and the dialog's share choices show.
        assertTrue(shows(screen(start(share)), "微信好友"));
    }

    @Test
    public void theGroupBuyPageLeadsToAGroupToJoinAndTheCoursesPageToItsBook() throws Exception {
        MainActivity main = courseCentre();
        tap(main, "初级会计实务真题班"); // a group-buy course opens its group buy's page
        HuodongAndOtherWebActivity group = next(HuodongAndOtherWebActivity.class);
        // The returned string is passed to the later taps on the same page.
        String html = page(group, "钱进的团");
        tap(group, html, "去参团");
        HuodongAndOtherWebActivity joining = next(HuodongAndOtherWebActivity.class);
        String join = page(joining, "参团");
        tap(joining, join, "参团"); // an order of the group's course at its group price
        ClassPayActivity pay = next(ClassPayActivity.class);
        TextView number = pay.findViewById(R.id.orderid_tv);
        waitFor(() -> number.getText().toString().startsWith("MAP") && answered());
        assertEquals("￥79", ((TextView) pay.findViewById(R.id.old_price_tv)).getText().toString());
        // Looks up the stored order by its order number. Its `oid_pt` names the group it joined.
        assertEquals("MAP1002", PayTest.order("13800138000", "orderid", number.getText().toString()).getString("oid_pt"));
        tap(joining, join, "查看课程");
        HuodongAndOtherWebActivity course = next(HuodongAndOtherWebActivity.class);
        String coursePage = page(course, "￥99");
        tap(course, coursePage, "配套教材");
        page(next(HuodongAndOtherWebActivity.class), "初级会计实务教材");
        tap(course, coursePage, "拼团");
        page(next(HuodongAndOtherWebActivity.class), "我要开团");
        tap(group, html, "课程详情");
        page(next(HuodongAndOtherWebActivity.class), "立即购买");
        tap(joining, join, "返回首页");
        // Going back home closes the join page.
        assertTrue(joining.isFinishing());
    }

    @Test
    public void aGroupBuyOrderShowsItsGroup() throws Exception {
        // Marked before login, so the order list loads with this order already paid.
        server.markPaid("MAP1002"); // the group's opener has paid; the one who joined has not
        MainActivity main = loggedIn("tuangou01", "abc12345");
        tap(main, "我的订单");
        OrderListActivity orders = next(OrderListActivity.class);
        // Taps the tab again on each round, because the list may not have arrived when it is first
        // tapped.
        waitFor(() -> { // the paid ones' tab, once the list has come
            orders.findViewById(R.id.tab1).performClick();
            tapText(screen(orders), "已支付");
            return shows(screen(orders), "MAP1002");
        });
        tap(orders, "MAP1002");
        TuangouDetailActivity detail = next(TuangouDetailActivity.class);
        waitFor(() -> shows(screen(detail), "初级会计实务真题班"));
        assertTrue(shows(screen(detail), "￥79") && shows(screen(detail), "拼单进行中"));
        // The member list has a row for each of the group's places, filled or not.
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.member_recy)).getAdapter().getItemCount()); // 1 joined of 3
    }
}
