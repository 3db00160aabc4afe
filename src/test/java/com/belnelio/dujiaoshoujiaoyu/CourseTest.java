/*
 * Drives the app's course screens end to end under Robolectric. Each test logs in, opens a
 * home-page shortcut and follows the activities it starts, waiting on served replies before
 * tapping the next view. The static main holds the home activity so that later steps can return to
 * it, read its study-time label or open another shortcut. For that reason home(user, password,
 * shortcut) must run before home(shortcut), since only the first one sets it. lessons and
 * firstLesson chain into the lesson list and the player, which several tests reuse. surfaceCreated
 * and minutes supply the player's surface and advance the main looper's clock, so playback can run
 * without real waiting.
 */
package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.classchoose.CourseVedioListActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.classchoose.MyCourceActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.MediaPlayActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.VideoExamListActivityNew;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.studyhistory.HistoryOfVideoStudy;

import java.time.Duration;

import org.junit.Test;

/** My courses and playing, from the home page's shortcuts, as a user who has bought course 101. */
public class CourseTest extends AppTest {

    /**
     * Set by each login in home(user, password, shortcut) and read by home(shortcut), the backTo
     * calls and the study-time checks. Being static, it keeps the previous test's activity until
     * the next login replaces it.
     */
    static MainActivity main;

    /** Logs in as the user and opens a shortcut of the home page. */
    static void home(String user, String password, int shortcut) throws Exception {
        main = logInAs(user, password);
        TextView time = main.findViewById(R.id.time);
        waitFor(() -> time.getText().toString().endsWith("小时")); // the me tab's request is answered: the next screen's own comes back to it
        home(shortcut);
    }

    /** Opens a shortcut of the home page. */
    static void home(int shortcut) {
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(0).performClick();
        idle();
        waitFor(AppTest::answered); // the home page's own answers come back first
        // The shortcut is an R.id of a view on the home tab. The caller picks up the activity that
        // this click starts with next.
        main.findViewById(shortcut).performClick();
    }

    /** Opens my courses as the buyer and a year's lessons. */
    static CourseVedioListActivity lessons() throws Exception {
        // The order is marked paid before xueyuan01 logs in, so that the course list includes the
        // bought course. Every test that goes through lessons relies on this step coming first.
        server.markPaid("O1002");
        home("xueyuan01", "abc12345", R.id.mycourse_al);
        MyCourceActivity courses = next(MyCourceActivity.class);
        View root = courses.getWindow().getDecorView();
        // Both the class name and the subject must show, so the list has loaded before its chapter
        // is tapped.
        waitFor(() -> shows(root, "基础精讲班") && shows(root, "初级会计实务"));
        find(root, "第一章 总论").performClick();
        CourseVedioListActivity list = next(CourseVedioListActivity.class);
        // Waiting for the second lesson's row means the list holds at least two lessons, which the
        // player's next-lesson step uses.
        waitFor(() -> shows(list.findViewById(R.id.mycourse_coursevideo_list), "1.2 会计基本假设"));
        return list;
    }

    @Test
    public void myCoursesShowTheBoughtCourseAndALessonList() throws Exception {
        CourseVedioListActivity list = lessons();
        assertTrue(shows(list.findViewById(R.id.mycourse_coursevideo_list), "1.1 会计概念与目标"));
    }

    /** The lesson list's first lesson, playing. */
    static MediaPlayActivity firstLesson() throws Exception {
        ListView rows = lessons().findViewById(R.id.mycourse_coursevideo_list);
        // getChildAt(0) is the first visible row. In a list just loaded and not scrolled, that row
        // is the first lesson; position and id are both passed as 0.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        return next(MediaPlayActivity.class);
    }

    @Test
    public void anOnlineLessonsListIsNotShownAsDownloaded() throws Exception {
        View root = firstLesson().getWindow().getDecorView();
        // The player titles its list 在线视频列表 for a lesson that is streamed, not downloaded.
        waitFor(() -> shows(root, "在线视频列表"));
    }

    /** The window shown last (a popup menu). */
    @SuppressWarnings("unchecked")
    static View popup() throws Exception {
        // Reads WindowManagerGlobal's private mViews list by reflection. The last view in it
        // belongs to the most recently added window, here the speed popup. The list is empty when
        // no window is open, and get(-1) then throws IndexOutOfBoundsException.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        java.util.List<View> list = (java.util.List<View>) views.get(global.getMethod("getInstance").invoke(null));
        return list.get(list.size() - 1);
    }

    /** The host's part: the player's surface is there (Robolectric makes none). */
    static void surfaceCreated(android.view.SurfaceView view) {
        com.belnelio.dujiaoshoujiaoyu.devtools.LaunchSession.surfacesCreated(view);
        idle();
        idle(); // prepared, and the resume point read back
    }

    /**
     * Runs the main looper's tasks that fall due within n minutes of simulated time. This moves
     * playback position and timers forward at once.
     */
    static void minutes(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(n));
    }

    @Test
    public void playingAVideoLessonIsKeptInHistoryAndAddsStudyTime() throws Exception {
        CourseVedioListActivity list = lessons();
        // The study time before any playing, kept so the end of the test can see it change.
        String studied = ((TextView) main.findViewById(R.id.time)).getText().toString();
        ListView rows = list.findViewById(R.id.mycourse_coursevideo_list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        MediaPlayActivity play = next(MediaPlayActivity.class);
        TextView title = play.findViewById(R.id.videoIdText), speed = play.findViewById(R.id.speed_play);
        assertEquals("1.1 会计概念与目标", title.getText().toString());
        surfaceCreated(play.findViewById(R.id.playerSurfaceView));
        play.findViewById(R.id.iv_play).performClick();
        minutes(5);
        speed.performClick();
        // One tap of + in the speed popup gives the rate asserted next, 倍速 1.1.
        find(popup(), "+").performClick();
        assertEquals("倍速 1.1", speed.getText().toString());
        // Next switches to the second lesson inside the same player activity. Only the title is
        // checked, and no new activity is expected.
        play.findViewById(R.id.iv_video_next).performClick();
        idle();
        assertEquals("1.2 会计基本假设", title.getText().toString());
        idle();
        play.findViewById(R.id.iv_play).performClick();
        // Five more minutes, so both lessons together add ten minutes of playing.
        minutes(5);
        idle();
        Thread.sleep(1100); // the screen counts study time by the wall clock: at least a second
        backTo(main);

        // Video history must list both lessons played; the check does not depend on their order.
        home(R.id.vedio_history);
        HistoryOfVideoStudy history = next(HistoryOfVideoStudy.class);
        View root = history.getWindow().getDecorView();
        waitFor(() -> shows(root, "1.1 会计概念与目标") && shows(root, "1.2 会计基本假设"));
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(4).performClick();
        // After tab 4 is opened, bringing main back lets the time label refresh before it is
        // compared.
        backTo(main);
        TextView time = main.findViewById(R.id.time);
        waitFor(() -> !studied.equals(time.getText().toString())); // 59 minutes and a few seconds more: 0.98 hours become 1.00
        assertEquals("1.00小时", time.getText().toString());
    }

    @Test
    public void aQuestionIsAskedFromALessonOpenedFromVideoHistoryAfterANewStart() throws Exception {
        MediaPlayActivity player = firstLesson();
        surfaceCreated(player.findViewById(R.id.playerSurfaceView));
        player.findViewById(R.id.iv_play).performClick();
        // One minute of playing is enough to leave an entry in video history.
        minutes(1);
        backTo(main);
        com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.util.Constants.usergroup = null; // a new start: my courses not opened since

        home(R.id.vedio_history);
        HistoryOfVideoStudy history = next(HistoryOfVideoStudy.class);
        View logs = history.findViewById(R.id.history_video_list1);
        waitFor(() -> shows(logs, "1.1 会计概念与目标"));
        idle(); // the list loads again once it shows (its pull-down refresh): that load's rows
        // The wait needs the list enabled again and the row shown, so that the tap lands on the
        // reloaded rows and not the first load's.
        waitFor(() -> logs.isEnabled() && shows(logs, "1.1 会计概念与目标"));
        tapText(logs, "1.1 会计概念与目标");
        MediaPlayActivity play = next(MediaPlayActivity.class);
        waitFor(AppTest::answered); // the lesson's own requests are answered first
        play.findViewById(R.id.back_home).performClick(); // 提问
        // The 提问 button opens a dialog whose message field takes the question.
        View ask = dialog().getWindow().getDecorView();
        ((android.widget.EditText) ask.findViewById(R.id.message)).setText("会计主体和法律主体有何不同？");
        tapText(ask, "提交问题");
        // Success is only visible as the text of the latest toast.
        waitFor(() -> "提问成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** Opens my courses as the seed's buyer of an earlier year (no test pays for it) and the lessons of its level 往期精讲班. */
    static CourseVedioListActivity earlierYearsLessons() throws Exception {
        // No markPaid runs here, so xueyuan02's courses are only what the seed gives that user.
        home("xueyuan02", "abc12345", R.id.mycourse_al);
        MyCourceActivity courses = next(MyCourceActivity.class);
        View root = courses.getWindow().getDecorView();
        waitFor(() -> shows(root, "往期精讲班"));
        find(root, "往期精讲班").performClick();
        // The other subject must disappear and the chapter must show, so the chapter tapped
        // belongs to the level just chosen.
        waitFor(() -> !shows(root, "经济法基础") && shows(root, "第一章 总论"));
        find(root, "第一章 总论").performClick();
        return next(CourseVedioListActivity.class);
    }

    /** The seed's level 往期精讲班 has run out. */
    @Test
    public void theLessonsOfALevelWhoseTimeRanOutAreRefused() throws Exception {
        CourseVedioListActivity lessons = earlierYearsLessons();
        waitFor(() -> shows(lessons.getWindow().getDecorView(), "课程已过期，请续费后观看"));
        // The refusal is checked twice: the expiry message shows and the lesson list has no rows.
        assertEquals(0, ((ListView) lessons.findViewById(R.id.mycourse_coursevideo_list)).getCount());
    }

    @Test
    public void aUserWithNoCourseSeesTheEmptyState() throws Exception {
        home("student01", "abc12345", R.id.mycourse_al);
        MyCourceActivity courses = next(MyCourceActivity.class);
        // With no courses, the empty-state view data_null_ar becomes visible.
        waitFor(() -> courses.findViewById(R.id.data_null_ar).isShown());
    }

    /** Scans with the scanner stand-in showing the text, from the home page's scan button. */
    static void scan(String text) throws Exception {
        // The property is set only around this scan. It is cleared in finally, so a failing login
        // or wait cannot leave it set for later tests.
        System.setProperty("app.scan", text);
        try {
            home("xueyuan01", "abc12345", R.id.scan);
            next(com.gym.zxingdemo.zxing.app.CaptureActivity.class); // its result goes back to the home page
        } finally {
            System.clearProperty("app.scan");
        }
    }

    @Test
    public void aScannedCodeOpensItsVideo() throws Exception {
        // The next asserts check that this code opens video cc9001 with its title, passed as
        // extras to the playback activity.
        scan("http://www.edu-platform.example/video?v9001");
        com.symevel.ui.LiveBackPlayActivity video = next(com.symevel.ui.LiveBackPlayActivity.class);
        assertEquals("cc9001", video.getIntent().getStringExtra("videoId"));
        assertEquals("扫码听课：资产的分类", video.getIntent().getStringExtra("title"));
    }

    @Test
    public void aScannedWebAddressOpensInTheAppsWebPage() throws Exception {
        // A server address is handed to the app's web activity, and the url extra must match it
        // unchanged.
        scan(server.url() + "html_gong/kecheng/kecheng.html");
        HuodongAndOtherWebActivity page = next(HuodongAndOtherWebActivity.class);
        assertEquals(server.url() + "html_gong/kecheng/kecheng.html", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void aCodeThatNamesNoVideoIsRefused() throws Exception {
        // No player opens for this code; the home page shows the message that no video matches.
        scan("http://www.edu-platform.example/video?v0000");
        waitFor(() -> shows(main.getWindow().getDecorView(), "二维码对应的视频不存在"));
    }

    @Test
    public void aFreeCoursePlays() throws Exception {
        home("xueyuan01", "abc12345", R.id.free_course_update);
        com.belnelio.dujiaoshoujiaoyu.ui.freecourse.FreeCourseActivity free = next(com.belnelio.dujiaoshoujiaoyu.ui.freecourse.FreeCourseActivity.class);
        View root = free.getWindow().getDecorView();
        waitFor(() -> shows(root, "会计要素") && shows(root, "会计等式"));
        androidx.recyclerview.widget.RecyclerView courses = free.findViewById(R.id.free_coursevideo_list);
        // findViewHolderForAdapterPosition returns null until the row is laid out, so the click
        // waits. Position 1 is the second course, 会计等式, as the title check confirms.
        waitFor(() -> courses.findViewHolderForAdapterPosition(1) != null);
        courses.findViewHolderForAdapterPosition(1).itemView.performClick();
        MediaPlayActivity play = next(MediaPlayActivity.class);
        assertEquals("会计等式", ((TextView) play.findViewById(R.id.videoIdText)).getText().toString());
        surfaceCreated(play.findViewById(R.id.playerSurfaceView));
        play.findViewById(R.id.iv_play).performClick();
        minutes(1);
        TextView at = play.findViewById(R.id.playDuration);
        waitFor(() -> at.getText().toString().startsWith("01:")); // a minute into the course
    }

    @Test
    public void aFreeCourseGroupIsChosenByItsTab() throws Exception {
        home("xueyuan01", "abc12345", R.id.free_course_update);
        com.belnelio.dujiaoshoujiaoyu.ui.freecourse.FreeCourseActivity free = next(com.belnelio.dujiaoshoujiaoyu.ui.freecourse.FreeCourseActivity.class);
        View root = free.getWindow().getDecorView();
        waitFor(() -> shows(root, "会计要素") && shows(root, " 中级会计 ")); // a tab's name has a space on each side
        tapText(root, " 中级会计 ");
        waitFor(() -> shows(root, "长期股权投资"));
    }

    @Test
    public void aLessonsHandoutOpens() throws Exception {
        CourseVedioListActivity list = lessons();
        ListView rows = list.findViewById(R.id.mycourse_coursevideo_list);
        // Each lesson row has its own pdf_tv button, which opens that lesson's handout.
        rows.getChildAt(0).findViewById(R.id.pdf_tv).performClick();
        com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.JiangyiPreviewAndDownloadActivity handout =
                next(com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.JiangyiPreviewAndDownloadActivity.class);
        assertTrue(shows(handout.getWindow().getDecorView(), "1.1 会计概念与目标"));
        // The page-count view may not exist yet, so it is checked for null before its text is
        // read.
        waitFor(() -> handout.findViewById(R.id.pdf_totalpage_tv) != null
                && "1".equals(((TextView) handout.findViewById(R.id.pdf_totalpage_tv)).getText().toString())); // the served handout's one page
    }

    /** Taps the option showing the text. */
    static void choose(View root, String option) {
        ((View) find(root, option).getParent()).performClick();
    }

    @Test
    public void aLessonsExercisesAreMarkedAndTheWrongOnesKept() throws Exception {
        MediaPlayActivity play = firstLesson();
        View root = play.getWindow().getDecorView();
        // rb_subject switches the player to the lesson's exercises.
        play.findViewById(R.id.rb_subject).performClick();
        waitFor(() -> shows(root, "核算与监督"));
        // The code walks up from the first question's text to the RecyclerView holding the
        // questions. If no ancestor were a RecyclerView, the cast of the view root would throw.
        View q = find(root, "核算与监督");
        while (!(q instanceof androidx.recyclerview.widget.RecyclerView)) q = (View) q.getParent();
        androidx.recyclerview.widget.RecyclerView questions = (androidx.recyclerview.widget.RecyclerView) q;
        String[] answers = {"核算与监督", "实物", "持续经营"}; // right, wrong (money is), right
        for (int i = 0; i < answers.length; i++) {
            // Question i sits at position i + 1. Position 0 holds the header with 错题记录, scrolled
            // back to later, and position 4, after three questions, holds 提交答案.
            questions.scrollToPosition(i + 1);
            idle();
            choose(root, answers[i]);
        }
        questions.scrollToPosition(4);
        waitFor(AppTest::answered); // the player's own answers come back first
        find(root, "提交答案").performClick();
        waitFor(() -> shows(root, "提交成功"));
        // A successful submit opens the record of the exercises just done.
        VideoExamListActivityNew records = next(VideoExamListActivityNew.class);
        View all = records.getWindow().getDecorView();
        waitFor(() -> shows(all, "做题记录") && shows(all, "1、 会计的基本职能是") && shows(all, "2、 会计的主要计量单位是"));
        questions.scrollToPosition(0);
        idle();
        find(root, "错题记录").performClick();
        VideoExamListActivityNew wrong = next(VideoExamListActivityNew.class);
        View wrongs = wrong.getWindow().getDecorView();
        waitFor(() -> shows(wrongs, "2、 会计的主要计量单位是"));
        // Only question 2, answered 实物, is kept as wrong, since questions 1 and 3 were answered
        // right.
        assertTrue(!shows(wrongs, "1、 会计的基本职能是") && !shows(wrongs, "3、 会计分期的前提是"));
        // del2 deletes the wrong question, and the wait below confirms its row leaves the list.
        wrongs.findViewById(R.id.del2).performClick();
        waitFor(() -> !shows(wrongs, "2、 会计的主要计量单位是"));
    }
}
