/*
 * Tests the question bank screens opened from the home page: the newer SubjectActivityNew with
 * four tabs, and the older com.ixdedex.subject SubjectActivity. Helpers log in with
 * AppTest.logInAs, open a bank, and wait for answered before touching any tab. The tap helpers
 * wait until the text shows and then climb to the nearest clickable ancestor, because rows show
 * text in views that do not handle the click themselves. Tests hand in papers and check marking,
 * wrong-book entries, favourites and records. They also check that answers arriving after the user
 * left the older bank neither crash nor open a screen, and that a shake gives a stored question.
 */
package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.belnelio.dujiaoshoujiaoyu.devtools.LaunchSession;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.studyhistory.HistoryOfSubjectStudy;
import com.ixdedex.subject.ui.ChoiceActivity;
import com.ixdedex.subject.ui.JiaoJuanActivity;
import com.ixdedex.subject.ui.OnlyChoiceActivity;
import com.ixdedex.subject.ui.ShakeSubjectActivity;
import com.ixdedex.subject.ui.SubjectActivityNew;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** The older question bank, from the home page's "错题本" and "摇一摇". */
public class OldTikuTest extends AppTest {

    /** Taps the view showing the text once it shows: the nearest ancestor that takes clicks. */
    private static void tap(Activity screen, String text) {
        // The decor view is read again on each poll, so a screen that is still being laid out is
        // handled.
        tap(() -> screen.getWindow().getDecorView(), text);
    }

    /**
     * A Supplier is used because a tab's fragment view can be null until the tab has been shown.
     */
    private static void tap(Supplier<View> root, String text) {
        View[] v = new View[1];
        // The found view goes out through a one-element array, because a lambda cannot assign a
        // local variable.
        waitFor(() -> root.get() != null && (v[0] = find(root.get(), text)) != null);
        while (!v[0].hasOnClickListeners()) v[0] = (View) v[0].getParent();
        v[0].performClick();
        idle();
    }

    private static boolean showsPart(View v, String part) {
        // Unlike shows, a shown TextView only has to contain the text. This fits labels such as
        // "得分:12.0" and question text inside longer views.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(part)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (showsPart(((ViewGroup) v).getChildAt(i), part)) return true;
        return false;
    }

    private static void waitShows(Activity screen, String text) {
        waitFor(() -> shows(screen.getWindow().getDecorView(), text));
    }

    /** The bank's page of the tab: 0 papers, 1 records, 2 wrong book, 3 favourites. */
    private static View page(SubjectActivityNew bank, int tab) {
        // Index 0 is the papers, 1 the records, 2 the wrong book and 3 the favourites.
        return bank.getFragments()[tab].getView();
    }

    /** Logs in and goes to the home page. */
    private static MainActivity home(String user, String password) throws Exception {
        MainActivity main = logInAs(user, password);
        ((ViewGroup) main.findViewById(R.id.tab_view)).getChildAt(0).performClick();
        // Child 0 of tab_view is the home tab.
        waitFor(AppTest::answered); // the home page's own requests come back first
        return main;
    }

    /** Opens the old bank from the home page. */
    private static SubjectActivityNew openBank(MainActivity main) throws Exception {
        main.findViewById(R.id.subject_al).performClick();
        SubjectActivityNew bank = next(SubjectActivityNew.class);
        // Each bank test starts after the subject list has arrived.
        waitFor(AppTest::answered); // its subjects have come (a tab tapped before them closes the bank)
        return bank;
    }

    private static SubjectActivityNew openBank(String user, String password) throws Exception {
        return openBank(home(user, password));
    }

    /** The older bank (com.ixdedex.subject), opened by the user on the home page, with its subjects answered. */
    private static com.ixdedex.subject.ui.SubjectActivity olderBank(String user, String password) throws Exception {
        MainActivity main = home(user, password);
        // The older bank is started with a plain explicit intent from the main screen.
        main.startActivity(new Intent(main, com.ixdedex.subject.ui.SubjectActivity.class));
        com.ixdedex.subject.ui.SubjectActivity bank = next(com.ixdedex.subject.ui.SubjectActivity.class);
        waitFor(AppTest::answered);
        return bank;
    }

    @Test
    public void theBankShowsTheSubjectsPapers() throws Exception {
        SubjectActivityNew bank = openBank("13800138000", "123456");
        waitFor(() -> shows(page(bank, 0), "初级会计实务模拟卷一"));
        assertTrue(shows(page(bank, 0), "初级会计实务模拟卷二"));
        // The toolbar title shows the subject that the store's papers belong to.
        assertEquals("初级会计实务", ((TextView) bank.findViewById(R.id.tollbar_title)).getText().toString());
    }

    @Test
    public void aHandedInPaperIsMarkedFromTheAnswersAndItsWrongOnesGoToTheWrongBook() throws Exception {
        SubjectActivityNew bank = openBank("13800138000", "123456");
        tap(() -> page(bank, 0), "初级会计实务模拟卷一");
        ChoiceActivity paper = next(ChoiceActivity.class);
        // The first question is answered correctly.
        tap(paper, "财务状况"); // right (B)
        paper.findViewById(R.id.shangyiti_bt).performClick();
        // Pressing "previous" on the first question shows this message, and curcount_tv then reads
        // "2" after one "next".
        waitShows(paper, "这是第一题，没有上一题");
        paper.findViewById(R.id.xiayiti_bt).performClick();
        idle();
        assertEquals("2", ((TextView) paper.findViewById(R.id.curcount_tv)).getText().toString());
        // The second question is answered wrong.
        tap(paper, "货币资金"); // wrong (A of ABC)
        paper.findViewById(R.id.jiaojuan_bt).performClick();
        // The dialog is read through a method reference, so the tap waits until its decor view
        // exists.
        tap(dialog().getWindow()::getDecorView, "确认");
        JiaoJuanActivity result = next(JiaoJuanActivity.class);
        // The focus callback is driven by hand before the result fields are read.
        result.onWindowFocusChanged(true);
        // Only the first question's 2 points count, so the score is 2.0; the two counts are one
        // each.
        assertEquals("2.0", ((TextView) result.findViewById(R.id.csdf_number_tv)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.zuodui_number_tv)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.zc_number_tv)).getText().toString());
        // The wrongly answered paper must now be listed in the wrong-book tab.
        tap(bank, "错题中心");
        waitFor(() -> shows(page(bank, 2), "初级会计实务模拟卷一"));
    }

    /** The first shown view with the id under v (the choice questions' pages hide their copy of a written answer's boxes). */
    private static TextView shownField(View v, int id) {
        java.util.List<View> found = new java.util.ArrayList<>();
        // LaunchSession.shown collects only the shown views whose id matches, so hidden copies of
        // the answer boxes are skipped.
        LaunchSession.shown(v, field -> field.getId() == id, found);
        return (TextView) found.get(0);
    }

    @Test
    public void aPaperWithASelfMarkedWrittenAnswerIsRecordedWithTheHandInScreensScoreAndNothingWrong() throws Exception {
        SubjectActivityNew bank = openBank("13800138000", "123456");
        tap(() -> page(bank, 0), "初级会计实务模拟卷一");
        ChoiceActivity paper = next(ChoiceActivity.class);
        tap(paper, "财务状况"); // right (B): 2 of the paper's 14
        // The loop moves on to questions 2 and 3; only question 2 gets option taps, choosing all
        // three options.
        for (int question = 2; question <= 3; question++) {
            paper.findViewById(R.id.xiayiti_bt).performClick();
            // Waiting for answered lets the page finish loading before its options are tapped.
            waitFor(AppTest::answered); // the page has turned and settled
            if (question == 2)
                for (String option : new String[] {"货币资金", "应收账款", "存货"}) tap(paper, option); // right (ABC): 2
        }
        assertEquals("3", ((TextView) paper.findViewById(R.id.curcount_tv)).getText().toString());
        // Question 3 is written, so the answer text goes into the visible answer box.
        shownField(paper.getWindow().getDecorView(), R.id.answer_et).setText("资产、负债、所有者权益、收入、费用和利润");
        // The self-mark goes into zpf_et.
        shownField(paper.getWindow().getDecorView(), R.id.zpf_et).setText("8");
        paper.findViewById(R.id.jiaojuan_bt).performClick();
        tap(dialog().getWindow()::getDecorView, "确认");
        JiaoJuanActivity result = next(JiaoJuanActivity.class);
        // The score is 2 + 2 + 8 = 12.0: two right choice questions plus the self-marked 8.
        assertEquals("12.0", ((TextView) result.findViewById(R.id.csdf_number_tv)).getText().toString());
        result.findViewById(R.id.back_tv).performClick();
        tap(bank, "做题记录");
        // The record tab shows the same 12.0 that the hand-in screen gave.
        waitFor(() -> showsPart(page(bank, 1), "得分:12.0"));
        tap(bank, "错题中心");
        waitFor(AppTest::answered);
        // With no question answered wrong, the paper must not appear in the wrong book.
        assertTrue(!shows(page(bank, 2), "初级会计实务模拟卷一"));
    }

    @Test
    public void aWrongBookEntryIsDeleted() throws Exception {
        SubjectActivityNew bank = openBank("student01", "abc12345");
        tap(bank, "错题中心");
        tap(() -> page(bank, 2), "初级会计实务模拟卷二");
        ChoiceActivity wrong = next(ChoiceActivity.class);
        // The wrong book's entry opens on its stored question.
        waitFor(() -> showsPart(wrong.getWindow().getDecorView(), "借方登记增加的有"));
        // error_tv deletes the entry; the screen says so and closes.
        wrong.findViewById(R.id.error_tv).performClick();
        waitShows(wrong, "删除成功");
        waitFor(wrong::isFinishing);
        // Switching to the favourites tab and back reloads the wrong book, which must drop only
        // the deleted paper.
        tap(bank, "收藏夹");
        tap(bank, "错题中心");
        waitFor(() -> !shows(page(bank, 2), "初级会计实务模拟卷二"));
        assertTrue(shows(page(bank, 2), "初级会计实务真题"));
    }

    @Test
    public void aFavouriteIsAddedAndRemoved() throws Exception {
        SubjectActivityNew bank = openBank("13900139000", "654321");
        tap(() -> page(bank, 0), "初级会计实务模拟卷二");
        ChoiceActivity paper = next(ChoiceActivity.class);
        // favorite_iv is a CheckBox; clicking it adds the paper and the screen says so.
        paper.findViewById(R.id.favorite_iv).performClick();
        waitShows(paper, "收藏成功");
        waitFor(AppTest::snackbarsGone);
        paper.findViewById(R.id.back_iv).performClick();
        tap(bank, "收藏夹");
        tap(() -> page(bank, 3), "初级会计实务模拟卷二");
        ChoiceActivity favourite = next(ChoiceActivity.class);
        waitFor(() -> showsPart(favourite.getWindow().getDecorView(), "借贷记账法的记账规则是"));
        // When opened from the favourites, the box starts checked, so one click removes the
        // favourite.
        CheckBox box = favourite.findViewById(R.id.favorite_iv);
        assertTrue(box.isChecked());
        box.performClick();
        waitShows(favourite, "取消收藏成功");
        // Switching tabs and back reloads the favourites, which must no longer list the paper.
        tap(bank, "错题中心");
        tap(bank, "收藏夹");
        waitFor(() -> !shows(page(bank, 3), "初级会计实务模拟卷二"));
    }

    @Test
    public void aTestRecordOpensWithTheAnswersGiven() throws Exception {
        SubjectActivityNew bank = openBank("student01", "abc12345");
        tap(bank, "做题记录");
        // The record list is waited on before one of its rows is tapped.
        waitFor(() -> shows(page(bank, 1), "初级会计实务真题"));
        tap(() -> page(bank, 1), "初级会计实务模拟卷二");
        ChoiceActivity record = next(ChoiceActivity.class);
        waitFor(() -> showsPart(record.getWindow().getDecorView(), "借贷记账法的记账规则是"));
        // A record opens showing the answers that were given before.
        assertTrue(showsPart(record.getWindow().getDecorView(), "【您的答案】"));
    }

    /** Opens the bank's entry, answers one question with the option, leaves it partway and opens the home page's records. */
    private static Activity practisedThenRecords(MainActivity main, SubjectActivityNew bank, String entry, String option) throws Exception {
        tap(() -> page(bank, 0), entry);
        ChoiceActivity practise = next(ChoiceActivity.class);
        tap(practise, option);
        // Leaving by back_iv ends the practice partway through.
        practise.findViewById(R.id.back_iv).performClick();
        backTo(main);
        // subject_history on the home page opens the study records screen.
        main.findViewById(R.id.subject_history).performClick();
        return next(HistoryOfSubjectStudy.class);
    }

    @Test
    public void aPractiseLeftPartwayShowsInTheHomePagesRecords() throws Exception {
        MainActivity main = home("13900139000", "654321");
        SubjectActivityNew bank = openBank(main);
        Activity records = practisedThenRecords(main, bank, "初级会计实务真题", "双倍余额递减法");
        waitShows(records, "初级会计实务真题");
        // The partly done practice shows a progress of 50.0%.
        assertTrue(shows(records.getWindow().getDecorView(), "50.0%"));
    }

    @Test
    public void aBoughtCoursesPractiseIsARecordOnTheHomePageThatOpensTheBank() throws Exception {
        server.markPaid("O1002"); // xueyuan01 bought course 101
        MainActivity main = home("xueyuan01", "abc12345");
        SubjectActivityNew bank = openBank(main);
        // With a bought course, the bank's title shows the course instead of the store's subject.
        waitFor(() -> "初级会计实务精讲班".equals(((TextView) bank.findViewById(R.id.tollbar_title)).getText().toString())); // the course comes first
        Activity records = practisedThenRecords(main, bank, "经济法基础", "形式"); // a subject of the course's class
        tap(records, "经济法基础");
        // Tapping the record opens the older bank.
        next(com.ixdedex.subject.ui.SubjectActivity.class);
    }

    @Test
    public void theOlderBanksWrongBookTabTappedFromThePapersShowsItsSubjects() throws Exception {
        com.ixdedex.subject.ui.SubjectActivity bank = olderBank("student01", "abc12345");
        tap(bank, "错题中心");
        waitFor(AppTest::answered);
        // getFragments()[2] is the older bank's wrong-book tab. Its subject list must be filled
        // even though the tab was tapped from the papers tab.
        waitFor(() -> shows(bank.getFragments()[2].getView(), "初级会计实务"));
    }

    @Test
    public void aSubjectWithNoPapersTappedInTheOlderBankLeavesNoSubjectRows() throws Exception {
        com.ixdedex.subject.ui.SubjectActivity bank = olderBank("13800138000", "123456");
        // Tapping a subject with no papers must not leave rows of the earlier subject in the list.
        tap(() -> bank.getFragments()[0].getView(), "经济法基础"); // the store has no paper of it
        waitFor(AppTest::answered);
        assertFalse(shows(bank.getFragments()[0].getView(), "初级会计实务")); // a stale row would index the empty paper list
    }

    /**
     * Taps the row on the bank's page and leaves the bank before the answer comes: the answer, as the app's thread
     * takes it, neither crashes the app (on a device an uncaught exception there ends it) nor opens a screen.
     */
    private static void leftBeforeTheAnswer(com.ixdedex.subject.ui.SubjectActivity bank, int page, String row) throws Throwable {
        View[] v = new View[1];
        // The row and its clickable ancestor are found before answers are held, so the click is
        // the only thing held back.
        waitFor(() -> (v[0] = find(bank.getFragments()[page].getView(), row)) != null);
        while (!v[0].hasOnClickListeners()) v[0] = (View) v[0].getParent();
        // The click comes first so its request is made, and the finish comes second so the bank is
        // already gone when the answer comes.
        answersHeldWhile(() -> {
            v[0].performClick();
            bank.finish();
            LaunchSession.finished();
        });
        // crashWhile returns null only when no exception is thrown while the held answers arrive.
        assertNull(crashWhile(() -> waitFor(AppTest::answered)));
        // The answer must not have started any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPaperOrAnExamRecordAnsweredAfterTheUserLeftTheOlderBankOpensNothing() throws Throwable {
        com.ixdedex.subject.ui.SubjectActivity bank = olderBank("student01", "abc12345");
        tap(() -> bank.getFragments()[0].getView(), "初级会计实务");
        // The papers tab is checked first, then the records tab of a freshly opened bank.
        leftBeforeTheAnswer(bank, 0, "初级会计实务模拟卷一"); // its questions are read after the user left
        // After the bank closed, LaunchSession.top gives the screen now in front, and the second
        // bank is started from it.
        Activity main = LaunchSession.top();
        main.startActivity(new Intent(main, com.ixdedex.subject.ui.SubjectActivity.class));
        com.ixdedex.subject.ui.SubjectActivity again = next(com.ixdedex.subject.ui.SubjectActivity.class);
        waitFor(AppTest::answered);
        tap(again, "做题记录");
        tap(() -> again.getFragments()[1].getView(), "初级会计实务");
        leftBeforeTheAnswer(again, 1, "初级会计实务模拟卷二");
    }

    @Test
    public void aShakeGivesAQuestionFromTheStoreToAnswer() throws Exception {
        MainActivity main = home("13800138000", "123456");
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before the shake screen opens, so the screen can find one
        // when it registers.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        main.findViewById(R.id.shake_tv).performClick();
        ShakeSubjectActivity shake = next(ShakeSubjectActivity.class);
        // An event of 20 on the x axis is sent to the registered listeners as the shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {20, 0, 0}).build());
        TextView question = shake.findViewById(R.id.sub_content);
        waitFor(() -> question.getText().length() > 0);
        // The shown question is looked up among tk_questions in seed.json by its exact text, so
        // its options and answer can be compared.
        JSONObject stored = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), UTF_8)).getJSONArray("tk_questions").stream().map(JSONObject.class::cast)
                .filter(q -> q.getString("question").equals(question.getText().toString())).findFirst().get();
        shake.findViewById(R.id.todothis).performClick();
        OnlyChoiceActivity choice = next(OnlyChoiceActivity.class);
        // The first option is picked whatever the right one is; showing the answer afterwards must
        // still show the explanation and the stored standard answer.
        tap(choice, stored.getString("choose1"));
        choice.findViewById(R.id.daan_bt).performClick();
        assertTrue(choice.findViewById(R.id.jeixi_rl).isShown());
        assertEquals(stored.getString("standanswer"), ((TextView) choice.findViewById(R.id.answer_tv)).getText().toString());
    }
}
