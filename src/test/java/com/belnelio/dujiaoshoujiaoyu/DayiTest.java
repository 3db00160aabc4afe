/*
 * Runs the question-and-answer flow between a student and a staff member on one simulated device.
 * Tests log in as either side, open screens through the home page or start activities directly,
 * and check what the test server serves back. The staff's desk shows student01's waiting question
 * 发票能否作为原始凭证. claimTheWaitingQuestion claims it and opens the reply bar, and theStudentsQuestion
 * then logs the student back in to read the reply. rowOf and tapRow find list rows by the exact
 * text of their title view, and served opens an uploaded file so its type or length can be
 * checked.
 */
package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belnelio.dujiaoshoujiaoyu.activity.JiaoWuDayiActivity;
import com.belnelio.dujiaoshoujiaoyu.activity.QuestionAnswerActivity;
import com.belnelio.dujiaoshoujiaoyu.activity.QuestionEditActivity;
import com.belnelio.dujiaoshoujiaoyu.activity.QuestionFeedbackDetailActivity;
import com.belnelio.dujiaoshoujiaoyu.activity.QuestionListActivity;
import com.belnelio.dujiaoshoujiaoyu.activity.Show_Ask_Activity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.WebBigImgLookActivity;
import com.belnelio.dujiaoshoujiaoyu.devtools.LaunchSession;
import com.belnelio.dujiaoshoujiaoyu.ui.LoginActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Asking a teacher: the student's question with a photo, the staff's answer with a recording, the student's follow-up and rating. */
public class DayiTest extends AppTest {

    /** The staff member, logged in, claims the student's waiting question and opens its reply bar. */
    private static Show_Ask_Activity claimTheWaitingQuestion() throws Exception {
        // On a staff login, openQuestions leads to the desk JiaoWuDayiActivity, while a student's
        // login leads to QuestionAnswerActivity.
        openQuestions(logInAs("13900139000", "654321"));
        JiaoWuDayiActivity desk = next(JiaoWuDayiActivity.class);
        View waiting = desk.findViewById(R.id.no_recyclerview);
        waitFor(() -> shows(waiting, "发票能否作为原始凭证"));
        tapText(waiting, "发票能否作为原始凭证");
        Show_Ask_Activity answer = next(Show_Ask_Activity.class);
        // Claiming is answered by showing the Reply bar, which the wait uses as its sign.
        answer.findViewById(R.id.receive).performClick();
        waitFor(() -> answer.findViewById(R.id.Reply).isShown());
        return answer;
    }

    /** The student logs in on this device and opens the question from 我的问题. */
    private static QuestionFeedbackDetailActivity theStudentsQuestion() throws Exception {
        // Login is started directly, not through the home page. The activity finishing marks the
        // login as done.
        LoginActivity login = (LoginActivity) start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.usname_login)).setText("student01");
        ((EditText) login.findViewById(R.id.uspsw_login)).setText("abc12345");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        QuestionListActivity mine = (QuestionListActivity) start(new Intent(RuntimeEnvironment.getApplication(), QuestionListActivity.class));
        tapRow(mine.findViewById(R.id.my_question_list), "发票能否作为原始凭证");
        return next(QuestionFeedbackDetailActivity.class);
    }

    /** The home page's "问答" of the logged-in user. */
    private static void openQuestions(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(0).performClick();
        waitFor(AppTest::answered); // the home page loads
        main.findViewById(R.id.question_al).performClick();
    }

    private static void tapRow(ListView list, String text) {
        // The code waits until a matching row exists. It then clicks with a view built by the
        // adapter, so rows not laid out or off screen can still be tapped; the row number also
        // serves as the id.
        waitFor(() -> rowOf(list, text) >= 0);
        int row = rowOf(list, text);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static int rowOf(ListView list, String text) {
        // Builds each row's view through the adapter and compares its tittle text exactly. The
        // first match wins, so duplicate titles resolve to the top row. Every call inflates each
        // row once.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (text.equals(((android.widget.TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tittle)).getText().toString()))
                return i;
        return -1;
    }

    private static java.net.URLConnection served(String path) throws Exception {
        // Connecting is enough for the headers; callers read only the content type or content
        // length.
        java.net.URLConnection c = new java.net.URL(server.url() + path).openConnection();
        c.connect();
        return c;
    }

    @Test
    public void aStudentAsksWithAPhotoAndSeesItWaitingInMyQuestions() throws Exception {
        openQuestions(logInAs("student01", "abc12345"));
        QuestionAnswerActivity ask = next(QuestionAnswerActivity.class);
        tapRow(ask.findViewById(R.id.subject_list), "经济法基础");
        QuestionEditActivity edit = next(QuestionEditActivity.class);

        edit.findViewById(R.id.ask_question_btn).performClick();
        // Submitting before a title is typed shows 请先输入问题的标题 and sends nothing.
        waitFor(() -> shows(edit.getWindow().getDecorView(), "请先输入问题的标题"));

        ((EditText) edit.findViewById(R.id.question_titlle_et)).setText("票据的追索权");
        ((EditText) edit.findViewById(R.id.question_content_et)).setText("持票人何时可以行使追索权？");
        edit.findViewById(R.id.question_photo_iv).performClick();
        // The first 拍照 asks for the camera permission, so no picture is taken until 授权 grants it.
        find(dialog().getWindow().getDecorView(), "拍照").performClick();
        find(dialog().getWindow().getDecorView(), "授权").performClick(); // the user allows the camera
        waitFor(() -> edit.checkSelfPermission(Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED);
        // The second try, with the camera granted, takes the picture.
        edit.findViewById(R.id.question_photo_iv).performClick();
        find(dialog().getWindow().getDecorView(), "拍照").performClick();
        waitFor(() -> edit.findViewById(R.id.question_photo_iv2).isShown()); // the camera's picture is the first
        // taken[0] is the picture's file in the app's pictures folder. The server stores the
        // upload under the same name, as the next checks show.
        File[] taken = new File(edit.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ixdedex/temp").listFiles();

        edit.findViewById(R.id.ask_question_btn).performClick();
        waitFor(() -> shows(dialog().getWindow().getDecorView(), "请耐心等待教务老师的回答"));
        assertEquals("image/jpeg", served("uploads/dayiImg/" + taken[0].getName()).getContentType()); // the picture, not a placeholder

        // 我的问题 is a row of the subject screen's class_list, which is still open behind the edit
        // screen.
        tapRow(ask.findViewById(R.id.class_list), "我的问题");
        QuestionListActivity mine = next(QuestionListActivity.class);
        ListView list = mine.findViewById(R.id.my_question_list);
        tapRow(list, "票据的追索权"); // waiting: no "(已回答)" mark and no answer on its page
        QuestionFeedbackDetailActivity detail = next(QuestionFeedbackDetailActivity.class);
        // laoshihuifu_rl stays hidden while the question has no answer.
        assertEquals(View.GONE, detail.findViewById(R.id.laoshihuifu_rl).getVisibility());
        RecyclerView photos = detail.findViewById(R.id.img_recy);
        assertEquals(1, photos.getAdapter().getItemCount());
        waitFor(() -> photos.findViewHolderForAdapterPosition(0) != null);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img).performClick(); // the photo, big
        WebBigImgLookActivity big = next(WebBigImgLookActivity.class);
        // The big view is given the uploaded file's server address, and 1/1 shows it is the only
        // photo.
        assertEquals(server.url() + "uploads/dayiImg/" + taken[0].getName(), big.getIntent().getStringExtra("curImageUrl"));
        assertEquals("1/1", ((android.widget.TextView) big.findViewById(R.id.img_index)).getText().toString());
    }

    @Test
    public void theStaffAnswersWithARecordingThenTheStudentPlaysItRatesAndFollowsUp() throws Exception {
        Show_Ask_Activity answer = claimTheWaitingQuestion();

        answer.findViewById(R.id.send).performClick();
        // Sending with an empty answer is refused with 输入答案为空.
        waitFor(() -> shows(answer.getWindow().getDecorView(), "输入答案为空"));
        ((EditText) answer.findViewById(R.id.input_answer)).setText("增值税发票可以作为原始凭证。");
        LaunchSession.press(answer.findViewById(R.id.voice), 3); // held for 3 s
        answer.findViewById(R.id.playVoice).performClick(); // the recording, played back
        // The recorder's player is private and is read by reflection to check that playback
        // started.
        java.lang.reflect.Field recording = Show_Ask_Activity.class.getDeclaredField("mMediaPlayer");
        recording.setAccessible(true);
        assertTrue(((android.media.MediaPlayer) recording.get(answer)).isPlaying());
        waitFor(AppTest::snackbarsGone); // 输入答案为空 has gone
        answer.findViewById(R.id.send).performClick();
        waitFor(() -> shows(answer.getWindow().getDecorView(), "回复成功"));

        // the student, on this device
        QuestionFeedbackDetailActivity detail = theStudentsQuestion();
        assertTrue(shows(detail.getWindow().getDecorView(), "增值税发票可以作为原始凭证。"));
        assertEquals("00:03", ((android.widget.Chronometer) detail.findViewById(R.id.show_voice_time)).getText().toString()); // the recording's length
        detail.findViewById(R.id.show_voice).performClick();
        java.lang.reflect.Field field = QuestionFeedbackDetailActivity.class.getDeclaredField("mMediaPlayer1");
        field.setAccessible(true);
        android.media.MediaPlayer player = (android.media.MediaPlayer) field.get(detail);
        assertTrue(player.isPlaying());
        // The mp3url1 extra holds the recording's file name under uploads/dayiMp3 on the server.
        String mp3 = "uploads/dayiMp3/" + detail.getIntent().getStringExtra("mp3url1");
        // The student's player must stream from that server address and not from a local file.
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(server.url() + mp3), shadowOf(player).getDataSource());
        assertEquals(115 * 417, served(mp3).getContentLength()); // three seconds of silent frames

        // The rating is shown afterwards as 评价：非常满意, and rating also brings up the follow-up area.
        detail.findViewById(R.id.evaluate_btn).performClick();
        waitFor(() -> detail.findViewById(R.id.reply_ll).isShown());
        waitFor(() -> answered() && snackbarsGone()); // the rating's answer (its snackbar) comes and goes before the follow-up's own
        detail.findViewById(R.id.reply_btn).performClick();
        // Sending an empty follow-up is refused with 追问内容不能为空.
        detail.findViewById(R.id.add_sub_btn).performClick();
        waitFor(() -> shows(detail.getWindow().getDecorView(), "追问内容不能为空"));
        ((EditText) detail.findViewById(R.id.question_add_et)).setText("专用发票和普通发票都可以吗？");
        detail.findViewById(R.id.add_sub_btn).performClick();
        // The follow-up appears in the reply list once it is accepted.
        waitFor(() -> shows(detail.findViewById(R.id.replay_list), "专用发票和普通发票都可以吗？"));
        assertEquals("评价：非常满意", ((android.widget.TextView) detail.findViewById(R.id.pj_tv)).getText().toString());
    }

    @Test
    public void aPhotoDeletedBeforeAskingIsNotSentWithTheQuestion() throws Exception {
        openQuestions(logInAs("student01", "abc12345"));
        QuestionAnswerActivity ask = next(QuestionAnswerActivity.class);
        tapRow(ask.findViewById(R.id.subject_list), "经济法基础");
        QuestionEditActivity edit = next(QuestionEditActivity.class);
        edit.findViewById(R.id.question_photo_iv).performClick();
        find(dialog().getWindow().getDecorView(), "从相册选择").performClick();
        waitFor(() -> edit.findViewById(R.id.question_photo_iv2).isShown());
        edit.findViewById(R.id.question_photo_iv).performClick();
        // 删除 removes the photo picked from the album, so the question is sent with text only.
        find(dialog().getWindow().getDecorView(), "删除").performClick();
        ((EditText) edit.findViewById(R.id.question_titlle_et)).setText("票据的追索权");
        ((EditText) edit.findViewById(R.id.question_content_et)).setText("持票人何时可以行使追索权？");
        edit.findViewById(R.id.ask_question_btn).performClick();
        waitFor(() -> shows(dialog().getWindow().getDecorView(), "提交成功"));

        tapRow(ask.findViewById(R.id.class_list), "我的问题");
        tapRow(next(QuestionListActivity.class).findViewById(R.id.my_question_list), "票据的追索权");
        assertEquals(View.GONE, next(QuestionFeedbackDetailActivity.class).findViewById(R.id.img_recy).getVisibility()); // no photo
    }

    @Test
    public void loadingMoreAfterTheLastQuestionKeepsTheListShown() throws Exception {
        logInAs("student01", "abc12345");
        QuestionListActivity mine = (QuestionListActivity) start(new Intent(RuntimeEnvironment.getApplication(), QuestionListActivity.class));
        ListView list = mine.findViewById(R.id.my_question_list);
        waitFor(() -> rowOf(list, "发票能否作为原始凭证") >= 0);
        ((com.cjj.MaterialRefreshLayout) mine.findViewById(R.id.swipe_refresh_question)).autoRefreshLoadMore(); // pulled up: no more
        waitFor(AppTest::answered);
        // After that reply, the list must still be visible, not replaced.
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aRecordingDeletedBeforeSendingIsNotSentWithTheTypedAnswer() throws Exception {
        Show_Ask_Activity answer = claimTheWaitingQuestion();
        LaunchSession.press(answer.findViewById(R.id.voice), 3);
        answer.findViewById(R.id.shanChu).performClick(); // the recording, deleted
        ((EditText) answer.findViewById(R.id.input_answer)).setText("增值税发票可以作为原始凭证。");
        answer.findViewById(R.id.send).performClick();
        waitFor(() -> shows(answer.getWindow().getDecorView(), "回复成功"));

        QuestionFeedbackDetailActivity detail = theStudentsQuestion();
        assertTrue(shows(detail.getWindow().getDecorView(), "增值税发票可以作为原始凭证。"));
        assertEquals(View.GONE, detail.findViewById(R.id.show_voice).getVisibility()); // the text only
    }
}
