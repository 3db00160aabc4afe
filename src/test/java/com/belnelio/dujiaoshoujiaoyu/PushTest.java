/*
 * Drives the app from outside and checks where each push, link or share lands. Pushes and links
 * enter through LaunchSession, `next` then waits for each screen the app starts, and `asked` turns
 * a web page's encrypted `string=` query back into JSON so its ids can be checked. Each test logs
 * in, or waits for the main screen's answers, before the outside event arrives, so those answers
 * are already back when the new screen sends its own requests.
 */
package com.belnelio.dujiaoshoujiaoyu;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.ShareDialogActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.devtools.LaunchSession;
import com.belnelio.dujiaoshoujiaoyu.ui.SchemeActivity;

import com.belnelio.dujiaoshoujiaoyu.ui.setting.MyYouhuiquanActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.OrderListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app and the outside: push notifications, deep links and sharing. */
public class PushTest extends AppTest {

    @Test
    public void aPushNotificationsClickOpensTheScreenItsExtrasName() throws Exception {
        logInAs("13800138000", "123456");
        waitFor(AppTest::answered);
        LaunchSession.push("{\"title\": \"订单提醒\", \"content\": \"您有一个订单尚未支付\", \"extras\": {\"activity\": \"" + OrderListActivity.class.getName() + "\"}}");
        LaunchSession.push("{\"title\": \"优惠提醒\", \"content\": \"您有一张优惠券即将过期\", \"extras\": {\"activity\": \"" + MyYouhuiquanActivity.class.getName() + "\"}}"); // another, naming another screen
        idle();
        // Two notifications are posted, and the tap picks one by its title; true means one with
        // that title was found. The order list, not the coupon list, must be the next screen.
        assertTrue(LaunchSession.tapNotification("订单提醒"));
        idle();
        next(OrderListActivity.class);
        waitFor(AppTest::answered); // its orders have come
    }

    /** A dujiaoshoujiaoyu:// link tapped in a browser: the screen of the app that takes it. */
    private static Intent link(String uri) {
        Intent link = LaunchSession.link(uri);
        // A link that resolves to any other screen fails here, before the test goes on.
        assertEquals(SchemeActivity.class.getName(), link.getComponent().getClassName());
        return link;
    }

    /** What the page's url asks of the server (its string= query). */
    private static JSONObject asked(Activity page) {
        String url = page.getIntent().getStringExtra("url");
        // The text after the first "string=" is hex, turned into bytes, DES-decrypted with
        // BaseActivity's key and read as UTF-8 JSON. A url without "string=" throws when index 1
        // is read.
        return JSON.parseObject(new String(DesUtils.decryptMode(BaseActivity.getKeyBytes(), DesUtils.parseHexStr2Byte(url.split("string=")[1])), UTF_8));
    }

    @Test
    public void aDeepLinkOpensTheCoursePageThroughTheSplashWhenTheAppIsNotRunning() throws Exception {
        SharedpreferencesUtil.setYinSi(RuntimeEnvironment.getApplication(), "1");
        // The app is not running, so the link passes the splash first and then the main screen
        // before the course page opens.
        start(link("dujiaoshoujiaoyu://app/detail?type=1&id=101"));
        skipSplash(next(SplushActivity.class));
        next(MainActivity.class);
        HuodongAndOtherWebActivity page = next(HuodongAndOtherWebActivity.class);
        assertTrue(page.getIntent().getStringExtra("url").contains("kecheng/kecheng.html"));
        // The id travels inside the encrypted query, not as a plain parameter, so it is checked
        // through `asked`.
        assertEquals("101", asked(page).getString("id"));
    }

    /** A view link that another app hands the splash: its url= page opens only when it is on the app's own site. */
    @Test
    public void aLinkHandedToTheSplashOpensItsPageOnlyOnTheAppsSite() throws Exception {
        SharedpreferencesUtil.setYinSi(RuntimeEnvironment.getApplication(), "1");
        skipSplash(start(splashLink("http://www.example.com/page.html")));
        next(MainActivity.class);
        // An off-site url starts nothing after the main screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        String page = Constants.URL_BASE_HEAD + "api/mobile/html_gong/kecheng/kecheng.html";
        // The page is built from Constants.URL_BASE_HEAD, so it counts as on the app's own site.
        skipSplash(start(splashLink(page))); // the page is started after the main screen, and is the next to come
        // The page's url keeps the given address and adds the encrypted `?string=` query to it.
        assertTrue(next(HuodongAndOtherWebActivity.class).getIntent().getStringExtra("url").startsWith(page + "?string="));
    }

    private static Intent splashLink(String page) {
        // Uri.encode keeps the page's own ':', '/' and '?' from breaking up the outer link's
        // query. setClass sends the intent straight to the splash.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("dujiaoshoujiaoyu://app/huodong?url=" + Uri.encode(page))).setClass(RuntimeEnvironment.getApplication(), SplushActivity.class);
    }

    @Test
    public void aGroupBuyLinkOpensItsOrderInTheRunningApp() throws Exception {
        MainTest.startMain();
        waitFor(AppTest::answered);
        // With the main screen already running, the link opens the group-buy page without the
        // splash.
        start(link("dujiaoshoujiaoyu://app/cantuan?oid=T9001"));
        HuodongAndOtherWebActivity page = next(HuodongAndOtherWebActivity.class);
        assertTrue(page.getIntent().getStringExtra("url").contains("pintuan/share_wx.html"));
        assertEquals("T9001", asked(page).getString("oid"));
    }

    @Test
    public void sharingACoursePageSaysWeChatIsNotInstalled() throws Exception {
        logInAs("13800138000", "123456");
        waitFor(AppTest::answered);
        start(link("dujiaoshoujiaoyu://app/detail?type=1&id=101"));
        HuodongAndOtherWebActivity page = next(HuodongAndOtherWebActivity.class);
        LaunchSession.pageButton(page.findViewById(R.id.webview), "分享");
        ShareDialogActivity share = next(ShareDialogActivity.class);
        // The page's share button opens the share dialog, and this button asks for WeChat.
        share.findViewById(R.id.iv2).performClick(); // WeChat friends
        waitFor(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog closes itself after the toast, whether or not anything was shared.
        assertTrue(share.isFinishing());
    }
}
