/*
 * Drives tab 2 of MainActivity under Robolectric as a person would, finding most things by the
 * text on screen rather than by view ids. tap waits for a text, then clicks its nearest clickable
 * ancestor or its row in a list, and text gathers everything shown under a view so a check can
 * cover a whole screen. tiku logs in, opens the tab and waits, pulling to refresh now and then,
 * until the subjects show. chapter, practise and handIn lead from a subject to a chapter's
 * questions and on to the report, while search, question and writeOn go through the search screen.
 * turned imitates a rotation: the screen's state is saved and a new instance is built from it.
 */
package com.belnelio.dujiaoshoujiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.belnelio.dujiaoshoujiaoyu.subject.activity.CollectionActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.DyJxActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.FenKeActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.KGTTopicActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.NotesActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.QuestionAnswerListActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.QuestionAnsweringActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.QuestionErrorCorrectionActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.QuestionErrorCorrectionListActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.SouTiActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.HistoryDetailActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.SimulationActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.TiKuHistoryMoreActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.WrongQuestionActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.WrongTopicActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.ZGTTopicActivity;
import com.cjj.MaterialRefreshLayout;
import com.ixdedex.subject.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The question bank (tab 2): exam types and subjects, practice, papers, the report. */
public class TikuTest extends AppTest {

    /**
     * The decor view is the whole window's tree, so a search by text covers the title bar as well
     * as the content.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Taps the text as a finger would: its clickable view, or its row in a list. */
    private static void tap(View root, String text) {
        // The text may only appear once loading has run, so the tap first waits until it is shown.
        waitFor(() -> shows(root, text));
        View v = find(root, text);
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        // The walk up stops at the first of two cases. Either v is clickable and is clicked
        // directly, or its parent is an AdapterView and v is clicked as that list's row, at the
        // position getPositionForView gives. A clickable view inside a row therefore wins over the
        // row.
        if (v.isClickable()) v.performClick();
        else ((AdapterView<?>) v.getParent()).performItemClick(v, ((AdapterView<?>) v.getParent()).getPositionForView(v), 0);
        // Runs the work the click posted before the caller looks at the result.
        idle();
    }

    /** All the text shown under v. */
    private static String text(View v) {
        // Hidden views add nothing, so text on a hidden page or tab never counts as shown.
        if (!v.isShown()) return "";
        // Each view's text ends in a newline, so the texts of neighbouring views never run
        // together into one false match.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder all = new StringBuilder();
        // The loop condition also checks instanceof, so a plain View that isn't a TextView gives
        // an empty string.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            all.append(text(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    /** Waits for the clock's first seconds and hands in from the answer sheet dialog. */
    private static HistoryDetailActivity handIn(WrongTopicActivity topic) throws Exception {
        TextView clock = topic.findViewById(R.id.show_make_time);
        clock.dispatchWindowVisibilityChanged(View.VISIBLE); // what the device's window tells its views; the clock ticks while shown
        // The pattern accepts 00:00:01 through 00:00:09, so the hand-in comes after the clock has
        // counted at least one second and before it reaches ten.
        waitFor(() -> clock.getText().toString().matches("00:00:0[1-9]"));
        // This opens the answer sheet as a dialog, which has its own window; that is why the 交卷
        // tap searches the dialog's decor view and not the screen's.
        topic.findViewById(R.id.make_title_card).performClick();
        tap(dialog().getWindow().getDecorView(), "交卷");
        return next(HistoryDetailActivity.class);
    }

    /** Opens the chapter of 初级会计实务 to practise. */
    private static WrongTopicActivity chapter(MainActivity main, String chapter) throws Exception {
        tap(root(main), "初级会计实务");
        // The chapter's name is tapped on the subject's screen, which opens the practice.
        tap(root(next(FenKeActivity.class)), chapter);
        return next(WrongTopicActivity.class);
    }

    /** Practises the chapter as user, choosing the options shown by these texts, and hands in. */
    private static HistoryDetailActivity practise(String user, String password, String chapter, String... options) throws Exception {
        WrongTopicActivity topic = chapter(tiku(user, password), chapter);
        // Options are tapped in the order given, so a multiple-choice answer is built up by
        // several taps on one question.
        for (String option : options) tap(root(topic), option);
        return handIn(topic);
    }

    /**
     * Waits until the tab shows the text; the app's one answer receiver can pass to another screen
     * meanwhile, so a person pulls the tab down again now and then.
     */
    private static MainActivity loaded(MainActivity main, String text) {
        // The tab's pull-to-refresh layout, used to load the list again while waiting.
        MaterialRefreshLayout pull = main.findViewById(R.id.swipe_refresh_tikulist);
        // A one-element array, because a lambda can only capture an effectively final local; the
        // counter lives in its slot.
        int[] frames = {0};
        // && binds tighter than ||, so the counter only grows while the text is missing. On the
        // 30th, 60th, … check, pulled starts a refresh and returns false, so the wait goes on
        // rather than ending.
        waitFor(() -> shows(root(main), text) || ++frames[0] % 30 == 0 && pulled(pull));
        return main;
    }

    private static boolean pulled(MaterialRefreshLayout pull) {
        // Starts the refresh as if the list were pulled down.
        pull.autoRefresh();
        // Always false, so a call inside a wait condition never ends the wait by itself.
        return false;
    }

    /** Logs in and opens tab 2. */
    private static MainActivity tiku(String user, String password) throws Exception {
        MainActivity main = logInAs(user, password);
        ((ViewGroup) main.findViewById(com.belnelio.dujiaoshoujiaoyu.R.id.tab_view)).getChildAt(2).performClick();
        // The tab counts as loaded once the subject 初级会计实务 is listed.
        return loaded(main, "初级会计实务");
    }

    @Test
    public void theTabShowsExamTypesSubjectsAndFigures() throws Exception {
        MainActivity main = tiku("student01", "abc12345");
        View tab = root(main);
        // Both exam types and the first subject must show before the switch.
        waitFor(() -> shows(tab, "章节练习") && shows(tab, "考点强化") && shows(tab, "初级会计实务"));
        tap(tab, "考点强化");
        // After the switch the subject list must change, so the old subject has to disappear and
        // the new one appear.
        waitFor(() -> shows(tab, "经济法基础") && !shows(tab, "初级会计实务"));
        tap(tab, "经济法基础");
        FenKeActivity fenke = next(FenKeActivity.class);
        // The subject's screen lists its chapter together with a count of done over total
        // questions.
        waitFor(() -> shows(root(fenke), "第一章 总论") && shows(root(fenke), "0/1题"));
    }

    @Test
    public void theChosenExamTypeIsHighlighted() throws Exception {
        MainActivity main = tiku("student01", "abc12345");
        tap(root(main), "考点强化");
        // The tapped exam type's label must use textcolor_blue, compared as a resolved colour
        // value.
        assertEquals(main.getResources().getColor(R.color.textcolor_blue), ((TextView) find(root(main), "考点强化")).getCurrentTextColor());
    }

    @Test
    public void aChapterIsPractisedAndHandedIn() throws Exception {
        WrongTopicActivity topic = chapter(tiku("student01", "abc12345"), "第一章 会计概述");
        View page = root(topic);
        waitFor(() -> shows(page, "核算与监督"));
        tap(page, "核算与监督"); // right
        tap(page, "计量尺度"); // wrong (C)
        tap(page, "可靠性");
        tap(page, "相关性"); // AB of ABCD: wrong
        // Hands in after four taps, across three questions.
        HistoryDetailActivity report = handIn(topic);
        TextView tip = report.findViewById(R.id.tip);
        // The score line is filled after loading, so it is waited for before the counters are
        // read.
        waitFor(() -> tip.getText().toString().startsWith("总分：2 ")); // 1001 right: 2 points
        assertEquals("1", ((TextView) report.findViewById(R.id.num1)).getText().toString());
        assertEquals("2", ((TextView) report.findViewById(R.id.num2)).getText().toString());
        assertEquals("0", ((TextView) report.findViewById(R.id.num3)).getText().toString());
    }

    @Test
    public void answersStayWhileThePractiseIsInTheBackground() throws Exception {
        WrongTopicActivity topic = chapter(tiku("student01", "abc12345"), "第一章 会计概述");
        tap(root(topic), "核算与监督"); // right
        start(new Intent(topic, Activity.class)).finish(); // another app a moment over it
        idle();
        HistoryDetailActivity report = handIn(topic);
        TextView tip = report.findViewById(R.id.tip);
        waitFor(() -> tip.getText().toString().startsWith("总分："));
        // The answer tapped before the other screen covered the practice must still be counted in
        // the report.
        assertEquals("1", ((TextView) report.findViewById(R.id.num1)).getText().toString());
    }

    @Test
    public void aPractiseStaysShownWhenTheScreenIsTurned() throws Exception {
        MainActivity main = tiku("student01", "abc12345");
        tap(root(main), "初级会计实务");
        FenKeActivity fenke = next(FenKeActivity.class);
        // Each row pairs the entry tapped on the subject's screen with a text its practice must
        // show.
        String[][] rows = {{"第一章 会计概述", "会计的基本职能是："}, {"简述权责发生制的含义。", "请根据上述材料作答。"}}; // a chapter's practice, a subjective question's
        for (String[] row : rows) {
            tap(root(fenke), row[0]);
            WrongTopicActivity topic = next(WrongTopicActivity.class);
            waitFor(() -> text(root(topic)).contains(row[1]));
            // After the rotation, the new instance must show the same text again.
            WrongTopicActivity turned = turned(topic);
            waitFor(() -> text(root(turned)).contains(row[1]) && answered()); // its pages and answer sheet made again by the system
            // Returns to the subject's screen so the next row starts from it.
            backTo(fenke);
        }
    }

    @Test
    public void aMockPaperIsTimedHandedInAndKeptInTheHistory() throws Exception {
        MainActivity main = tiku("13800138000", "123456");
        tap(root(main), "模拟考试");
        SimulationActivity papers = next(SimulationActivity.class);
        // The row label is matched exactly, three spaces included.
        tap(root(papers), "初级会计实务模拟卷一   模拟考试");
        WrongTopicActivity topic = next(WrongTopicActivity.class);
        View page = root(topic);
        tap(page, "财务状况");
        tap(page, "货币资金");
        tap(page, "应收账款");
        tap(page, "存货"); // both right
        TextView clock = topic.findViewById(R.id.show_make_time);
        clock.dispatchWindowVisibilityChanged(View.VISIBLE);
        waitFor(() -> clock.getText().toString().equals("00:00:03"));
        ViewPager pager = topic.findViewById(R.id.wrong_topic_viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1); // swipes to the answer sheet
        idle();
        tap(page, "交卷");
        HistoryDetailActivity report = next(HistoryDetailActivity.class);
        TextView tip = report.findViewById(R.id.tip);
        // Four points with a time equal to the clock's reading; the whole text must match exactly.
        waitFor(() -> tip.getText().toString().equals("总分：4    耗时：00:00:03"));
        // Closing the report, the paper and the list returns to the tab.
        report.finish();
        topic.finish();
        papers.finish();
        // Starts a refresh so that the new record is fetched; the false result is unused here.
        pulled(main.findViewById(R.id.swipe_refresh_tikulist));
        // The handed-in paper must now appear on the tab before its history is opened.
        loaded(main, "初级会计实务模拟卷一");
        tap(root(main), "更多");
        TiKuHistoryMoreActivity history = next(TiKuHistoryMoreActivity.class);
        waitFor(() -> shows(root(history), "初级会计实务模拟卷一"));
    }

    @Test
    public void aPaidPaperIsRefusedWithItsPromptUntilItsCourseIsBought() throws Exception {
        MainActivity main = tiku("13800138000", "123456");
        tap(root(main), "模拟考试");
        SimulationActivity papers = next(SimulationActivity.class);
        tap(root(papers), "初级会计实务模拟卷二   模拟考试");
        // A paid paper gives a toast with this prompt instead of opening.
        assertEquals("购买“初级会计实务精讲班”后可做此试卷", ShadowToast.getTextOfLatestToast());
        // The list is closed so that the next tap on the tab opens a fresh one.
        papers.finish();
        server.markPaid("O1001"); // the user's order of the course, paid
        tap(root(main), "模拟考试");
        // Once the order is marked paid, the same row must open the paper.
        tap(root(next(SimulationActivity.class)), "初级会计实务模拟卷二   模拟考试");
        WrongTopicActivity topic = next(WrongTopicActivity.class);
        waitFor(() -> shows(root(topic), "有借必有贷，借贷必相等"));
    }

    @Test
    public void aSubjectiveFavouriteOpensWithItsParts() throws Exception {
        MainActivity main = tiku("student01", "abc12345");
        WrongQuestionActivity question = question(main, "权责发生制");
        // performClick does nothing while no listener is set, so the test waits until the screen
        // has set one.
        waitFor(() -> question.findViewById(R.id.make_title_collection).hasOnClickListeners());
        question.findViewById(R.id.make_title_collection).performClick();
        waitFor(() -> shows(root(question), "收藏成功"));
        question.finish();
        tap(root(main), "收藏");
        CollectionActivity list = next(CollectionActivity.class);
        list.findViewById(R.id.tab2).performClick(); // the subjective ones
        tap(root(list), "初级会计实务");
        ZGTTopicActivity topic = next(ZGTTopicActivity.class);
        waitFor(() -> text(root(topic)).contains("简述权责发生制的含义。") && text(root(topic)).contains("请根据上述材料作答。")); // with its part
        // The title names where the favourite stands, as asked for here.
        waitFor(() -> "错题本(第一章 会计概述)".equals(((TextView) topic.findViewById(R.id.topic_name)).getText().toString()));
        // The favourite is uncollected here, then the pager is moved.
        uncollectedAndMoved(topic);
        ZGTTopicActivity turned = turned(topic);
        waitFor(() -> text(root(turned)).contains("请根据上述材料作答。")); // its pages made again by the system
    }

    @Test
    public void theWrongQuestionsOfARecordAreReviewed() throws Exception {
        HistoryDetailActivity report = practise("13900139000", "654321", "第二章 资产", "技术推算法", "银行汇票存款");
        TextView tip = report.findViewById(R.id.tip);
        waitFor(() -> tip.getText().toString().startsWith("总分：0 "));
        // Taps the entry "1" inside the report's answer grid.
        tap(report.findViewById(R.id.datika), "1"); // the first question, answered wrong
        WrongQuestionActivity wrong = next(WrongQuestionActivity.class);
        waitFor(() -> text(root(wrong)).contains("企业库存现金的清查方法是："));
        String shown = text(root(wrong));
        // The first argument is the failure message, so a failed check prints everything the
        // screen showed.
        assertTrue(shown, shown.contains("本题正确答案为： A \n您的答案为： B"));
        // The review must also show the question's explanation.
        assertTrue(shown.contains("库存现金采用实地盘点法。"));
    }

    /** Types into the bottom sheet's text and taps 保存. */
    private static void write(String text) {
        // The note editor is a dialog, so its fields are looked up in the dialog's own window.
        View sheet = dialog().getWindow().getDecorView();
        ((EditText) sheet.findViewById(R.id.edit_input)).setText(text);
        // Saving sends the text as typed; an empty text is sent as well.
        sheet.findViewById(R.id.save).performClick();
        idle();
    }

    /** Opens the list (favourites or notes) from the tab, and in it the subject's questions. */
    private static KGTTopicActivity listed(MainActivity main, String entry, Class<? extends Activity> list) throws Exception {
        tap(root(main), entry);
        // Both lists group their questions by subject, so the subject's row opens them.
        tap(root(next(list)), "初级会计实务");
        KGTTopicActivity questions = next(KGTTopicActivity.class);
        waitFor(() -> text(root(questions)).contains("企业库存现金的清查方法是："));
        // Like the collect button, the note button only works once its listener is set.
        waitFor(() -> questions.findViewById(R.id.make_title_biji).hasOnClickListeners());
        return questions;
    }

    @Test
    public void aFavouriteAndANoteAreListedAndTheNoteDeleted() throws Exception {
        MainActivity main = tiku("student01", "abc12345");
        WrongTopicActivity topic = chapter(main, "第二章 资产");
        waitFor(() -> shows(root(topic), "实地盘点法"));
        waitFor(() -> topic.findViewById(R.id.make_title_collection).hasOnClickListeners());
        // Collects the question shown first in the chapter.
        tap(root(topic), "收藏");
        waitFor(() -> shows(root(topic), "收藏成功"));
        waitFor(AppTest::snackbarsGone);

        KGTTopicActivity favourite = listed(main, "收藏", CollectionActivity.class);
        // The favourite's title names the chapter it came from.
        waitFor(() -> "收藏(第二章 资产)".equals(((TextView) favourite.findViewById(R.id.topic_name)).getText().toString())); // where it stands
        tap(root(favourite), "笔记");
        // Writes a note on the favourite; it is read back on the notes screen later.
        write("盘点现金要出纳在场");
        waitFor(() -> shows(root(favourite), "添加成功"));
        waitFor(AppTest::snackbarsGone);
        // The favourite is removed again, so only the note keeps the question listed.
        uncollectedAndMoved(favourite);

        KGTTopicActivity noted = listed(main, "笔记", NotesActivity.class);
        waitFor(() -> answered() && snackbarsGone()); // the notes' screens have their answers: the next answer is the delete's
        // Opens the editor on the existing note.
        tap(root(noted), "笔记");
        // The editor must open with the saved note's text.
        assertEquals("盘点现金要出纳在场", ((EditText) dialog().findViewById(R.id.edit_input)).getText().toString());
        write(""); // an empty note deletes it
        waitFor(() -> shows(root(noted), "删除成功"));
        // Opens the notes list again from the tab to see the deletion.
        tap(root(main), "笔记");
        NotesActivity none = next(NotesActivity.class);
        idle();
        // With its only note deleted, the subject must drop out of the notes list.
        waitFor(() -> !shows(root(none), "初级会计实务"));
        // The favourites screen opened earlier is rotated as well, and must build its pages again.
        KGTTopicActivity turned = turned(favourite);
        waitFor(() -> text(root(turned)).contains("企业库存现金的清查方法是：")); // its pages made again by the system
    }

    /** The favourite shown is uncollected on its screen, then the pager moves a little: its icon stays uncollected. */
    private static void uncollectedAndMoved(Activity topic) {
        // On a collected question this click uncollects it.
        topic.findViewById(R.id.make_title_collection).performClick();
        waitFor(() -> shows(root(topic), "取消成功"));
        ViewPager pager = topic.findViewById(R.id.topic_viewpager);
        // A fake drag of five pixels, then a release, makes the pager scroll and run its scroll
        // callbacks as a finger would.
        pager.beginFakeDrag();
        pager.fakeDragBy(-5);
        pager.endFakeDrag();
        idle();
        // The icon is checked by the resource it was made from: tiku_tabbar_collect must stay
        // after the pager has moved.
        assertEquals(R.mipmap.tiku_tabbar_collect, shadowOf(((ImageView) topic.findViewById(R.id.collect_img)).getDrawable()).getCreatedFromResId());
    }

    /** The device turned: the screen's state saved, and the screen made again from it, as the system does. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T turned(T screen) {
        Bundle state = new Bundle();
        // Fills the Bundle through the same call the system makes before it destroys a screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(screen, state);
        // A new instance of the same class with the same intent, taken through its lifecycle with
        // the saved state. The old instance is a separate object, so checks must use the returned
        // one.
        return (T) Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup(state).get();
    }

    /** Searches the question bank from the tab for the words; answers the search screen. */
    private static SouTiActivity search(MainActivity main, String words) throws Exception {
        // The search screen is opened from this button in the tab's title.
        main.findViewById(R.id.tiku_title_qr_code).performClick();
        SouTiActivity search = next(SouTiActivity.class);
        ((EditText) search.findViewById(R.id.input_text)).setText(words);
        search.findViewById(R.id.search_btn).performClick();
        idle();
        // Returns without waiting for results; callers wait for what they expect.
        return search;
    }

    /** Opens the question found by the words. */
    private static WrongQuestionActivity question(MainActivity main, String words) throws Exception {
        SouTiActivity search = search(main, words);
        ViewGroup found = search.findViewById(R.id.searchRec);
        // Exactly one match must be found, both in the message and in the list.
        waitFor(() -> shows(root(search), "已为您匹配到1个类似题目") && found.getChildCount() == 1);
        View row = found.getChildAt(0);
        row.performClick();
        WrongQuestionActivity question = next(WrongQuestionActivity.class);
        // The question's screen must show the searched words.
        waitFor(() -> text(root(question)).contains(words));
        return question;
    }

    /** On the question found by the words, taps the button and writes the text; opens the entry of 答疑解析. */
    private static <T extends Activity> T writeOn(MainActivity main, String words, String button, String text, String entry, Class<T> screen)
            throws Exception {
        WrongQuestionActivity question = question(main, words);
        tap(root(question), button);
        write(text);
        // Closes the question so the tab is on top for the next tap.
        question.finish();
        tap(root(main), "答疑解析");
        // The entry of 答疑解析 that lists what was just written.
        tap(root(next(DyJxActivity.class)), entry);
        return next(screen);
    }

    @Test
    public void aQuestionIsFoundByItsTextAndAnEmptySearchRefused() throws Exception {
        MainActivity main = tiku("student01", "abc12345");
        // An empty search is refused on the search screen, which is then closed.
        search(main, "").finish();
        assertEquals("关键字太少哦！", ShadowToast.getTextOfLatestToast());
        // A search by the question's own text must find exactly it.
        question(main, "会计信息质量要求");
    }

    @Test
    public void aFoundQuestionStaysShownWhenTheScreenIsTurned() throws Exception {
        MainActivity main = tiku("student01", "abc12345");
        // Each searched question is opened, rotated, and left again before the next one.
        for (String words : new String[] {"权责发生制", "会计信息质量要求"}) { // a subjective question and an objective one
            WrongQuestionActivity turned = turned(question(main, words));
            waitFor(() -> text(root(turned)).contains(words)); // its pages made again by the system
            // Returns to the tab for the next search.
            backTo(main);
        }
    }

    @Test
    public void aQuestionIsAskedAndTheAnswerRated() throws Exception {
        MainActivity main = tiku("13800138000", "123456");
        // Asks a question on the question found by 清查方法, then opens the list of questions asked.
        QuestionAnswerListActivity asked = writeOn(main, "清查方法", "提问", "盘点时出纳必须在场吗？", "试题答疑", QuestionAnswerListActivity.class);
        waitFor(() -> shows(root(asked), "空间范围怎么理解？")); // answered
        // The open question waits under 待回复.
        tap(root(asked), "待回复");
        waitFor(() -> shows(root(asked), "盘点时出纳必须在场吗？"));
        tap(root(asked), "已回复");
        // A reply under 已回复 opens its answer screen.
        tap(root(asked), "空间范围怎么理解？");
        QuestionAnsweringActivity answer = next(QuestionAnsweringActivity.class);
        waitFor(() -> shows(root(answer), "会计主体界定了会计为谁核算。"));
        ((RadioButton) answer.findViewById(R.id.verysatisfaction)).setChecked(true);
        // Rates the reply as very satisfied; 评价成功 confirms it.
        tap(root(answer), "立即评价");
        waitFor(() -> shows(root(answer), "评价成功"));
    }

    @Test
    public void anErrorIsReportedAndListed() throws Exception {
        MainActivity main = tiku("13900139000", "654321");
        // Reports an error on the question found by its text, then opens the list of reports.
        QuestionErrorCorrectionListActivity reports = writeOn(main, "法律关系的三要素", "纠错", "选项D应为“形式要件”", "试题纠错",
                QuestionErrorCorrectionListActivity.class);
        // The report is listed by the text written.
        tap(root(reports), "选项D应为“形式要件”");
        QuestionErrorCorrectionActivity report = next(QuestionErrorCorrectionActivity.class);
        // The report's screen shows the question it was made on.
        waitFor(() -> text(root(report)).contains("法律关系的三要素不包括："));
    }
}
