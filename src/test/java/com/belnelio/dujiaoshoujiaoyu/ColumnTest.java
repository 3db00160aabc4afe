/*
 * Drives the column feature through the app and, once, straight over HTTP. Small helpers open
 * screens by class name through ActivityReferenceManager, tap list rows once their refresh has
 * come back, and reach a column's article list or one article by its wid. Each test logs in first,
 * since every test starts from a reseeded server and a fresh process. The banner tests work from
 * the home banner's web page, tapping its buttons from HTML read once, and the last test reuses
 * that page's URL to ask for a paid article as another reader.
 */
package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belnelio.dujiaoshoujiaoyu.activity.ColumnBuyActivity;
import com.belnelio.dujiaoshoujiaoyu.activity.CulomnArticleCommentActivity;
import com.belnelio.dujiaoshoujiaoyu.activity.DingyueArticleListActivity;
import com.belnelio.dujiaoshoujiaoyu.activity.DingyueJianjieActivity;
import com.belnelio.dujiaoshoujiaoyu.activity.MyColumnActivity;
import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.ShareDialogActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.ClassPayActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.devtools.LaunchSession;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.column.ColumnArticleActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.ColumnListActivity;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Columns: the list and my columns, a column's intro and articles, reading one with its audio, subscribing and comments;
 * from the home banner's page, and an article's web page.
 */
public class ColumnTest extends AppTest {

    /** Opens a screen by its class name, as the app's pushes and web pages do. */
    private static <T extends Activity> T open(Activity from, String screen, Bundle extras, Class<T> next) throws Exception {
        // The app hands each server answer to the screen that asked last, so the current screen's
        // requests must finish before another screen starts asking.
        waitFor(AppTest::answered); // the pages shown so far have loaded
        ActivityReferenceManager.startActivity(screen, extras, from);
        return next(next);
    }

    /**
     * Taps the row showing the text only once the list's refresh has answered too; checking before
     * and after answered finds the row in the list as it stands after the refresh.
     */
    private static void tap(View root, String text) {
        waitFor(() -> shows(root, text));
        waitFor(AppTest::answered); // the list's refresh has come back too
        waitFor(() -> shows(root, text));
        tapText(root, text);
    }

    /**
     * Logs in and walks through the column list, the column's intro and its article list,
     * answering the article list screen.
     */
    private static DingyueArticleListActivity articles(String user, String password) throws Exception {
        ColumnListActivity list = open(logInAs(user, password), ActivityReferenceManager.ColumnListActivity, null, ColumnListActivity.class);
        tap(list.getWindow().getDecorView(), "会计实务一点通");
        DingyueJianjieActivity intro = next(DingyueJianjieActivity.class);
        waitFor(() -> shows(intro.getWindow().getDecorView(), "记账凭证的填制")); // the latest articles
        intro.findViewById(R.id.to_article_list_tv).performClick();
        return next(DingyueArticleListActivity.class);
    }

    /**
     * Opens one article, named by the wid extra, as a push or web page would.
     */
    private static ColumnArticleActivity read(Activity from, String wid) throws Exception {
        Bundle article = new Bundle();
        article.putString("wid", wid);
        return open(from, ActivityReferenceManager.ColumnArticleActivity, article, ColumnArticleActivity.class);
    }

    /**
     * For this reader, the column list and My Columns show different columns: each shows one the
     * other lacks.
     */
    @Test
    public void theListShowsColumnsToSubscribeAndMyColumnsTheSubscribedOnes() throws Exception {
        MainActivity main = logInAs("13900139000", "654321");
        ColumnListActivity list = open(main, ActivityReferenceManager.ColumnListActivity, null, ColumnListActivity.class);
        waitFor(() -> shows(list.getWindow().getDecorView(), "会计实务一点通"));
        assertFalse(shows(list.getWindow().getDecorView(), "税法每日一讲"));
        // My Columns is started directly by intent, not from a tap on the list.
        MyColumnActivity mine = (MyColumnActivity) start(new Intent(RuntimeEnvironment.getApplication(), MyColumnActivity.class));
        waitFor(() -> shows(mine.getWindow().getDecorView(), "税法每日一讲"));
        assertFalse(shows(mine.getWindow().getDecorView(), "会计实务一点通"));
    }

    @Test
    public void aColumnsIntroLeadsToItsArticles() throws Exception {
        DingyueArticleListActivity list = articles("13800138000", "123456");
        View page = list.getWindow().getDecorView();
        waitFor(() -> shows(page, "原始凭证的审核") && shows(page, "记账凭证的填制"));
        View locked = find(page, "记账凭证的填制");
        while (locked.getParent() != list.findViewById(R.id.article_list)) locked = (View) locked.getParent();
        assertTrue(shows(locked, "试读") && !shows(locked, "已订阅")); // not subscribed
    }

    @Test
    public void aFreeArticleIsReadCountedAndItsAudioPlays() throws Exception {
        DingyueArticleListActivity list = articles("13800138000", "123456");
        waitFor(() -> shows(list.getWindow().getDecorView(), "12")); // read 12 times
        // Article 11 is free for this reader; its screen loads its comments and prepares the audio
        // before play is tapped.
        ColumnArticleActivity article = read(list, "11");
        View play = article.findViewById(R.id.play_rl);
        waitFor(() -> shows(article.getWindow().getDecorView(), "(1)")); // its one comment
        waitFor(() -> shows(article.getWindow().getDecorView(), "00:10")); // prepared: the audio's length
        play.performClick();
        // The player is a private field, read by reflection to see that the tap started playback.
        java.lang.reflect.Field player = ColumnArticleActivity.class.getDeclaredField("mMediaPlayer");
        player.setAccessible(true);
        assertTrue(((com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.widge.SpeedPlayer) player.get(article)).isPlaying());

        // Starting the list's own intent again reloads it, and the read count goes from 12 to 13
        // after this one opening.
        Activity again = start(list.getIntent()); // the list once more
        waitFor(() -> shows(again.getWindow().getDecorView(), "13"));
    }

    @Test
    public void aPaidArticleAsksToSubscribeAndSubscribingEndsUnpaid() throws Exception {
        DingyueArticleListActivity list = articles("13800138000", "123456");
        tap(list.getWindow().getDecorView(), "记账凭证的填制");
        // Tapping the paid article shows a dialog whose buy button leads to the column purchase
        // screen.
        find(dialog().getWindow().getDecorView(), "去购买").performClick();
        ColumnBuyActivity buy = next(ColumnBuyActivity.class);
        waitFor(() -> shows(buy.getWindow().getDecorView(), "￥99"));
        buy.findViewById(R.id.pay_type_alipay).performClick();
        buy.findViewById(R.id.sub_pay).performClick();
        // Choosing Alipay and submitting ends with the cancelled-by-user message, so no
        // subscription is made.
        waitFor(() -> shows(buy.getWindow().getDecorView(), "用户中途取消"));
        // A snackbar queued behind another can be lost, so the earlier one goes before the article
        // screen may show its own.
        waitFor(AppTest::snackbarsGone);

        // Article 12, opened from the buy screen, is still refused because the payment never
        // completed.
        ColumnArticleActivity refused = read(buy, "12");
        waitFor(() -> shows(refused.getWindow().getDecorView(), "请先订阅该专栏"));
    }

    @Test
    public void aCommentIsAddedAndListedAndAnEmptyOneIsNotSent() throws Exception {
        ColumnArticleActivity article = read(logInAs("student01", "abc12345"), "11");
        waitFor(() -> shows(article.getWindow().getDecorView(), "(1)"));
        article.findViewById(R.id.pinglun_al).performClick();
        CulomnArticleCommentActivity comments = next(CulomnArticleCommentActivity.class);
        View page = comments.getWindow().getDecorView();
        waitFor(() -> shows(page, "讲得很清楚"));
        // Sent with the comment field empty: after all answers, no success message may show.
        comments.findViewById(R.id.addCommentBtn).performClick();
        waitFor(AppTest::answered);
        assertFalse(shows(page, "留言成功"));
        ((EditText) comments.findViewById(R.id.comment_et)).setText("凭证审核还要看金额");
        comments.findViewById(R.id.addCommentBtn).performClick();
        waitFor(() -> shows(page, "留言成功"));
        waitFor(() -> shows(page, "凭证审核还要看金额"));
    }

    @Test
    public void theHomeBannersPageLeadsToTheColumnsAColumnAndSubscribing() throws Exception {
        // The web screen from the home banner; each tap below runs a button of the same HTML, read
        // once.
        HuodongAndOtherWebActivity web = homeBannersPage(logInAs("13800138000", "123456"));
        String html = page(web, "订阅会计实务一点通");
        tap(web, html, "专栏列表");
        ColumnListActivity list = next(ColumnListActivity.class);
        waitFor(() -> shows(list.getWindow().getDecorView(), "税法每日一讲"));
        tap(web, html, "税法每日一讲的文章");
        DingyueJianjieActivity articles = next(DingyueJianjieActivity.class);
        waitFor(() -> shows(articles.getWindow().getDecorView(), "增值税的纳税人"));
        assertTrue(shows(articles.getWindow().getDecorView(), "2人订阅")); // the column, which the screen loaded itself
        tap(web, html, "订阅会计实务一点通");
        DingyueJianjieActivity intro = next(DingyueJianjieActivity.class);
        assertTrue(shows(intro.getWindow().getDecorView(), "订阅：￥99/年"));
        // The intro's subscribe button opens the course payment screen in column mode, for goods 1
        // at 99 yuan.
        intro.findViewById(R.id.dingyue_tv).performClick();
        ClassPayActivity pay = next(ClassPayActivity.class);
        assertTrue(pay.getIntent().getBooleanExtra("isCulomnOrder", false));
        assertEquals("1", pay.getIntent().getStringExtra("goodsid"));
        assertEquals("￥99", ((android.widget.TextView) pay.findViewById(R.id.price_tv)).getText().toString());
    }

    @Test
    public void aReaderOfEveryColumnIsLedFromTheBannersPageToMyColumns() throws Exception {
        // This reader has subscribed to every column, so the page shows its subscribed mark and no
        // buyColumn_one call.
        HuodongAndOtherWebActivity web = homeBannersPage(logInAs("xueyuan02", "abc12345"));
        String html = page(web, "已订阅");
        assertFalse(html.contains("buyColumn_one"));
        tap(web, html, "订阅专栏");
        ColumnListActivity list = next(ColumnListActivity.class);
        // The column list sends this reader on to My Columns and finishes itself, as checked
        // below.
        MyColumnActivity mine = next(MyColumnActivity.class);
        waitFor(() -> shows(mine.getWindow().getDecorView(), "会计实务一点通") && shows(mine.getWindow().getDecorView(), "税法每日一讲"));
        assertTrue(list.isFinishing());
        tap(web, html, "邀请好友");
        // The invite button opens the share screen with the activity page's URL and a string
        // parameter.
        assertTrue(next(ShareDialogActivity.class).getIntent().getStringExtra("url").contains("html_gong/huodong/index.html?string="));
    }

    @Test
    public void aReaderOfEveryColumnWhoLeftTheListBeforeItCameIsLedNowhere() throws Throwable {
        // The list is opened and closed while its answers are held; when they arrive afterwards,
        // the app must neither crash nor go on to My Columns.
        MainActivity main = logInAs("xueyuan02", "abc12345");
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(0).performClick(); // the home page, which asks nothing as it shows again
        answersHeldWhile(() -> {
            open(main, ActivityReferenceManager.ColumnListActivity, null, ColumnListActivity.class).finish(); // left before the list came
            // Closes the finished list before the held answers are released.
            LaunchSession.finished();
        });
        // crashWhile catches what the main thread leaves uncaught while the held answers are
        // handled.
        assertNull(crashWhile(() -> waitFor(AppTest::answered)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // not my columns
    }

    /**
     * Reads a whole HTTP response body as UTF-8, the way the WebView would fetch the page.
     */
    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void aPaidArticlesPageIsServedToASubscriberCountingTheReadAndRefusedToOthers() throws Exception {
        open(logInAs("xueyuan02", "abc12345"), ActivityReferenceManager.ColumnListActivity, null, ColumnListActivity.class);
        MyColumnActivity mine = next(MyColumnActivity.class);
        tap(mine.getWindow().getDecorView(), "会计实务一点通");
        DingyueArticleListActivity list = next(DingyueArticleListActivity.class);
        tap(list.getWindow().getDecorView(), "记账凭证的填制"); // read 5 times
        HuodongAndOtherWebActivity web = next(HuodongAndOtherWebActivity.class);
        String html = page(web, "记账凭证按经济业务填制。");
        // Serving the page counted the read: 5 before, then 6 in the page and in the reloaded
        // list.
        assertTrue(html.contains("阅读 6"));
        Activity again = start(list.getIntent()); // the list once more
        waitFor(() -> shows(again.getWindow().getDecorView(), "6"));

        // the same page as the list would ask it for a reader who has not subscribed
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The same article query with wid 12, another reader's name and the app flags, passed
        // through DesUtils.desParams to form the wid parameter.
        JSONObject other = new JSONObject().fluentPut("wid", "12").fluentPut("openapp", "1").fluentPut("username", "13800138000").fluentPut("action", "android");
        // Keeps the page URL up to its query and swaps in the new parameter.
        String refused = read(url.substring(0, url.indexOf('?')) + "?wid=" + DesUtils.desParams(other.toString()));
        // The other reader gets the subscribe prompt and a buy call for column 1 instead of the
        // article text.
        assertTrue(refused.contains("请先订阅该专栏") && refused.contains("ixdedex.buyColumn_one('1')") && !refused.contains("记账凭证按经济业务填制"));
    }
}
