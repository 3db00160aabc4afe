/*
 * Checks the live-class screens as a logged-in user, through tab 3 of MainActivity, LiveActivity
 * and the home banner page. liveTab logs in and scrolls tab 3's list until a title shows. row
 * climbs from that title to its list row, openDetail clicks the row, and enter presses the
 * detail's state button and returns the next screen of the requested type. The tests follow
 * reservations and their counts, the countdown, buying and sharing, the chat room and the replay.
 */
package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.ShareDialogActivity;
import com.cjj.MaterialRefreshLayout;
import com.symevel.ui.LiveActivity;
import com.symevel.ui.LiveBackPlayActivity;
import com.symevel.ui.LiveDetailActivity;
import com.symevel.ui.LivePlayerActivity;

import org.junit.Test;

/** Live classes: the list on tab 3 and LiveActivity, reserving, a class's detail, buying, watching and the replay. */
public class LiveTest extends AppTest {

    /** Tab 3 of the logged-in user, once its list shows the live. */
    private static View liveTab(String user, String password, String live) throws Exception {
        // Logs in through the shared login helper; the session lasts for the rest of the test.
        MainActivity main = logInAs(user, password);
        waitFor(AppTest::answered); // the pages shown so far have loaded
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(3).performClick();
        // Tab 3's RecyclerView is returned only after it shows the live's title.
        return scrollTo(main.findViewById(R.id.livelist_rl), live);
    }

    private static RecyclerView scrollTo(RecyclerView list, String live) {
        // Items must be present first, or the loop's bound check would fail at once.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Scrolls to positions 0, 1, 2 and so on until the title is on screen. For a title at
        // position 7, it stops once position 7 has been laid out.
        for (int i = 0; !shows(list, live); i++) { // scrolls down to it
            list.scrollToPosition(i);
            // Waits for each scroll's layout pass, or the next shows check would see the old rows.
            waitFor(() -> !list.isLayoutRequested());
            // Fails with the title as message once i reaches the item count, instead of looping
            // forever.
            assertTrue(live, i < list.getAdapter().getItemCount());
        }
        return list;
    }

    /** The list's row that shows the live's title. */
    private static View row(View list, String live) {
        View v = find(list, live);
        // Stops at the list's direct child. The title must be inside the list, or the climb passes
        // the list and fails.
        while (v.getParent() != list)
            v = (View) v.getParent();
        return v;
    }

    private static LiveDetailActivity openDetail(View list, String live) throws Exception {
        row(list, live).performClick();
        return next(LiveDetailActivity.class);
    }

    /** The live's detail from tab 3, and the screen its state button opens. */
    private static <T extends Activity> T enter(String live, Class<T> next) throws Exception {
        // Always uses student01, so enter only covers states seen by that user.
        openDetail(liveTab("student01", "abc12345", live), live).findViewById(R.id.state_btn).performClick();
        return next(next);
    }

    @Test
    public void theListsShowTheLivesAndReservingCountsOnce() throws Exception {
        View list = liveTab("student01", "abc12345", "中级会计备考指导");
        // LocalDate prints as yyyy-MM-dd, so the row must show tomorrow's date followed by "
        // 19:00".
        assertTrue(shows(row(list, "中级会计备考指导"), java.time.LocalDate.now().plusDays(1) + " 19:00")); // its start, to the minute
        LiveDetailActivity before = openDetail(list, "中级会计备考指导"); // open before the reservation, as on another phone
        // The reserve button lives inside the row, not on the detail screen.
        View reserve = row(list, "中级会计备考指导").findViewById(R.id.subscrib);
        assertTrue(shows(reserve, "预约"));
        reserve.performClick();
        waitFor(() -> shows(row(list, "中级会计备考指导"), "已预约"));
        waitFor(AppTest::snackbarsGone); // 预约成功 has gone
        before.findViewById(R.id.order).performClick(); // a second reservation: already reserved
        waitFor(() -> shows(before.getWindow().getDecorView(), "您已预约,无需重复预约"));
        LiveDetailActivity detail = openDetail(list, "中级会计备考指导");
        assertTrue(shows(detail.getWindow().getDecorView(), "已预约"));
        // The sign-up count stays at 1 even though a second reservation was tried.
        assertTrue(((android.widget.TextView) detail.findViewById(R.id.kecheng_jieshao)).getText().toString().endsWith("报名人数：1"));

        // The same list is reachable as a standalone LiveActivity, which must also reach a later
        // item.
        ActivityReferenceManager.startActivity(ActivityReferenceManager.LiveActivity, null, detail);
        LiveActivity lives = next(LiveActivity.class);
        scrollTo(lives.findViewById(R.id.livelist_rl), "会计科目公开课");
    }

    @Test
    public void aReservationOnALivesPageShowsOnTheLiveTabAndTheHomePage() throws Exception {
        MainActivity main = logInAs("student01", "abc12345");
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(0).performClick();
        ((MaterialRefreshLayout) main.findViewById(R.id.swipe_refresh_courselist)).autoRefresh(); // pulled down
        TextView reserved = main.findViewById(R.id.live_numbers);
        waitFor(() -> "1人已预约".equals(reserved.getText().toString())); // the home page's first live
        waitFor(() -> main.findViewById(R.id.live_time) != null); // the row of lives, laid out
        String start = ((TextView) main.findViewById(R.id.live_time)).getText().toString();
        // The start is shown to the minute, as yyyy-MM-dd HH:mm.
        assertTrue(start, start.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")); // its start, to the minute
        waitFor(AppTest::answered); // the rest of the home page's answers come back first
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(3).performClick();
        View list = scrollTo(main.findViewById(R.id.livelist_rl), "初级会计考前串讲");
        LiveDetailActivity detail = openDetail(list, "初级会计考前串讲");
        // Reserves from the detail screen rather than the tab's row button.
        detail.findViewById(R.id.order).performClick();
        waitFor(() -> shows(detail.getWindow().getDecorView(), "已预约"));
        backTo(main);
        // After returning, the tab's row reflects the reservation made on the detail page.
        waitFor(() -> shows(row(list, "初级会计考前串讲"), "已预约")); // the tab's row: no second reservation offered
        assertTrue(shows(openDetail(list, "初级会计考前串讲").getWindow().getDecorView(), "已预约"));
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(0).performClick();
        // The home page count rose from 1 to 2 with this user's reservation.
        assertEquals("2人已预约", reserved.getText().toString());
    }

    @Test
    public void aClassFortyDaysAwayCountsDownAllItsDays() throws Exception {
        LiveDetailActivity detail = openDetail(liveTab("student01", "abc12345", "中级会计财务管理导学"), "中级会计财务管理导学");
        // The detail's answer resets the countdown, so reading it earlier could see the list's
        // value.
        waitFor(AppTest::answered); // the detail's own answer has come and set the countdown again
        String days = ((TextView) detail.findViewById(R.id.day)).getText().toString();
        // Allows 39, because a start 40 days on at 19:00 can be less than 40 full days away. For
        // example, at 20:00 today it is 39 days and 23 hours away.
        assertTrue(days, Integer.parseInt(days) >= 39); // its start is 40 days on at 19:00
    }

    @Test
    public void theHomeBannersPageOpensTheLivesAndALivesDetail() throws Exception {
        HuodongAndOtherWebActivity web = homeBannersPage(logInAs("student01", "abc12345"));
        String html = page(web, "初级会计考前串讲");
        tap(web, html, "全部直播");
        LiveActivity lives = next(LiveActivity.class);
        scrollTo(lives.findViewById(R.id.livelist_rl), "会计科目公开课");
        // The same page also links to a single live's detail.
        tap(web, html, "会计科目公开课");
        LiveDetailActivity detail = next(LiveDetailActivity.class);
        // The detail is opened with the live's id "2" as a string extra.
        assertEquals("2", detail.getIntent().getStringExtra("id"));
        assertTrue(((android.widget.TextView) detail.findViewById(R.id.kecheng_jieshao)).getText().toString().contains("会计科目与账户"));
    }

    @Test
    public void aClassNotBoughtLeadsToItsCoursePage() throws Exception {
        HuodongAndOtherWebActivity page = enter("初级会计考前串讲", HuodongAndOtherWebActivity.class);
        // Without a purchase the state button opens the course's web page, with the course in the
        // url's string parameter.
        assertTrue(page.getIntent().getStringExtra("url").contains("html_gong/kecheng/kecheng.html?string="));
    }

    @Test
    public void aFreeClassIsWatchedWithChatAndHandout() throws Exception {
        LivePlayerActivity player = enter("会计科目公开课", LivePlayerActivity.class);
        View chat = player.findViewById(R.id.fragement_update2);
        // A chat view inside the container is the sign that the room has been joined.
        waitFor(() -> ((ViewGroup) chat).getChildCount() > 0); // joined: the room's chat is there

        // Opens the chat input before typing.
        player.findViewById(R.id.liaotian).performClick();
        ((EditText) player.findViewById(R.id.edittalking)).setText("老师好");
        player.findViewById(R.id.sendbutton).performClick();
        android.widget.ListView messages = (android.widget.ListView) ((ViewGroup) chat).getChildAt(0);
        // The sent text comes back as the only message, prefixed "我：".
        waitFor(() -> messages.getCount() == 1 && "我：老师好".equals(messages.getItemAtPosition(0)));

        player.findViewById(R.id.jiangyi_tv).performClick();
        // The handout button shows the third fragment container.
        waitFor(() -> player.findViewById(R.id.fragement_update3).isShown());
    }

    @Test
    public void anEmptyChatMessageOnlyWarnsAndKeepsTheUserInTheRoom() throws Exception {
        LivePlayerActivity player = enter("会计科目公开课", LivePlayerActivity.class);
        View chat = player.findViewById(R.id.fragement_update2);
        waitFor(() -> ((ViewGroup) chat).getChildCount() > 0); // joined
        player.findViewById(R.id.liaotian).performClick();
        // Sends with the input left empty.
        player.findViewById(R.id.sendbutton).performClick(); // nothing typed
        waitFor(() -> "信息不能为空".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The warning does not close the player screen.
        assertFalse(player.isFinishing());
    }

    @Test
    public void aBoughtClassIsSharedWithItsPictureAndWatchedInItsRoom() throws Exception {
        server.markPaid("O1002"); // xueyuan01 bought the live's course
        LiveDetailActivity detail = openDetail(liveTab("xueyuan01", "abc12345", "初级会计考前串讲"), "初级会计考前串讲");
        detail.findViewById(R.id.share_iv).performClick();
        // The share dialog gets the picture url built from the server's base url and the live's
        // image path.
        assertEquals(server.url() + "img/live1.png", next(ShareDialogActivity.class).getIntent().getStringExtra("imgurl"));
        detail.findViewById(R.id.state_btn).performClick(); // on now: the store placed it around its start
        LivePlayerActivity player = next(LivePlayerActivity.class);
        View chat = player.findViewById(R.id.fragement_update2);
        waitFor(() -> ((ViewGroup) chat).getChildCount() > 0); // joined the live's room with its password
    }

    @Test
    public void anEndedClassPlaysItsReplay() throws Exception {
        LiveBackPlayActivity replay = enter("经济法基础回顾", LiveBackPlayActivity.class);
        // The replay screen is opened with the live's replay video id.
        assertEquals("replay003", replay.getIntent().getStringExtra("videoId"));
        assertTrue(shows(replay.getWindow().getDecorView(), "经济法基础回顾"));
    }
}
